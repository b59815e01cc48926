package com.zalrano.mapview.google;

import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.zalrano.elingdi.activity.R;

/**
 * Itemized overlay that shows a BalloonOverlayView (title, snippet) above the tapped item when the
 * subclass's onItemTap takes the tap.
 */
public abstract class BaseItemizedOverlay extends ItemizedOverlay<OverlayItem> implements BalloonOwner {

	private final MapView mapView;
	private MapOverlayListener overlayListener;
	private BalloonOverlayView balloonView;

	public BaseItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		super(defaultMarker);
		this.mapView = mapView;
	}

	public final void setOverlayListener(MapOverlayListener listener) {
		this.overlayListener = listener;
	}

	/**
	 * Whether a tap on the item shows its balloon.
	 */
	protected boolean onItemTap(int index) {
		return false;
	}

	@Override
	protected final boolean onTap(int index) {
		if (!onItemTap(index)) {
			return false;
		}
		OverlayItem item = createItem(index);
		if (balloonView == null) {
			// The bottom padding lifts the balloon above the marker.
			Drawable marker = item.getMarker(0);
			balloonView = new BalloonOverlayView(mapView.getContext(), marker == null ? 0 : marker.getIntrinsicHeight());
			// 81 is Gravity.BOTTOM | CENTER_HORIZONTAL: the balloon's bottom centre sits on the point.
			mapView.addView(balloonView, new MapView.LayoutParams(-2, -2, item.getPoint(), 81));
		}
		balloonView.bindItem(item);
		MapView.LayoutParams params = (MapView.LayoutParams) balloonView.getLayoutParams();
		params.point = item.getPoint();
		mapView.updateViewLayout(balloonView, params);
		balloonView.findViewById(R.id.balloon_main_layout).setOnTouchListener(new BalloonTouchListener(this, index));
		return true;
	}

	/**
	 * The overlay listener has no callback, so a tap on the balloon goes no further.
	 */
	@Override
	public void onBalloonClick(int index) {
	}
}
