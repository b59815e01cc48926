/*
 * Keeps the map markers in its own list and exposes them to the itemized-overlay base through size
 * and createItem, calling populate after each change so the base rebuilds its items. Taps on item
 * 0 are refused, and draw paints item 0 again over the others.
 */
package com.zalrano.mapview.google;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

public final class PoiOverlay extends BaseItemizedOverlay {

	private int selectedIndex;
	private ArrayList items = new ArrayList();
	private GoogleMapController controller;

	public PoiOverlay(Drawable bitmapDrawable, GoogleMapController mapController) {
		super(boundCenterBottom(bitmapDrawable), mapController.getMapView());
		// populate runs here while the list is still empty, so the overlay starts with zero items.
		populate();
		controller = mapController;
	}

	public final void addItem(PoiOverlayItem item) {
		items.add(item);
		boundCenterBottom(item.getMarker(0));
		populate();
	}

	@Override
	protected final boolean onItemTap(int index) {
		// Valid tap indices run from 1 to size minus 1; index 0 returns false so the tap is not
		// consumed.
		if (index > 0 && index <= items.size() - 1) {
			selectedIndex = index;
			items.get(index);
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected final OverlayItem createItem(int index) {
		if(index < 0 || index >= size()) {
			return null;
		}
		return (OverlayItem) items.get(index);
	}

	@Override
	public final void draw(Canvas canvas, MapView mapview, boolean shadow) {
		super.draw(canvas, mapview, false);
		Point point;

		point = new Point();
		PoiOverlayItem overlayitem = (PoiOverlayItem) createItem(0);
		if (overlayitem != null) {
			Drawable marker = overlayitem.getMarker(0);
			mapview.getProjection().toPixels(overlayitem.getPoint(), point);
			drawAt(canvas, marker, point.x, point.y, false);
		}
	}

	@Override
	public final int size() {
		return items.size();
	}

}
