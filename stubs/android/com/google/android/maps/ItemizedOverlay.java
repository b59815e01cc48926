/*
 * Stand-in for the Google Maps add-on (com.google.android.maps), which is not served: an overlay of
 * items, each drawn with its marker at its point. A tap on a marker focuses its item and calls
 * onTap(index); a tap that misses every item clears the overlay's focus without a focus-change
 * call, so a later tap on the item that was focused reports it again.
 */
package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	public interface OnFocusChangeListener {
		void onFocusChanged(ItemizedOverlay overlay, OverlayItem newFocus);
	}

	private final Drawable defaultMarker;
	private final List<Item> items = new ArrayList<Item>();
	private Item focus;
	private OnFocusChangeListener focusListener;

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	/** Anchors the marker's bottom centre on the point. */
	protected static Drawable boundCenterBottom(Drawable marker) {
		int width = marker.getIntrinsicWidth();
		int height = marker.getIntrinsicHeight();
		marker.setBounds(-width / 2, -height, width - width / 2, 0);
		return marker;
	}

	protected abstract Item createItem(int index);

	public abstract int size();

	/** Reads the items again through size() and createItem(). */
	protected final void populate() {
		items.clear();
		for (int i = 0; i < size(); i++) {
			items.add(createItem(i));
		}
	}

	public void setOnFocusChangeListener(OnFocusChangeListener listener) {
		focusListener = listener;
	}

	protected boolean onTap(int index) {
		return false;
	}

	private Drawable markerOf(Item item) {
		Drawable marker = item.getMarker(0);
		return marker != null ? marker : defaultMarker;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		Point point = new Point();
		for (Item item : items) {
			mapView.getProjection().toPixels(item.getPoint(), point);
			drawAt(canvas, markerOf(item), point.x, point.y, shadow);
		}
	}

	@Override
	public boolean onTap(GeoPoint tapped, MapView mapView) {
		Point at = mapView.getProjection().toPixels(tapped, null);
		Point point = new Point();
		for (int i = items.size() - 1; i >= 0; i--) {
			Item item = items.get(i);
			mapView.getProjection().toPixels(item.getPoint(), point);
			Rect bounds = new Rect(markerOf(item).getBounds());
			bounds.offset(point.x, point.y);
			if (bounds.contains(at.x, at.y)) {
				if (focus != item) {
					focus = item;
					if (focusListener != null) {
						focusListener.onFocusChanged(this, item);
					}
				}
				return onTap(i);
			}
		}
		focus = null;
		return false;
	}
}
