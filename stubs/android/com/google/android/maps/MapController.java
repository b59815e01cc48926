/*
 * Stand-in for the Google Maps add-on (com.google.android.maps), which is not served: moves and
 * zooms the MapView at once (no animation).
 */
package com.google.android.maps;

public class MapController {

	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void animateTo(GeoPoint point) {
		mapView.center = point;
		mapView.requestLayout();
		mapView.invalidate();
	}

	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		mapView.latSpanE6 = Math.max(latSpanE6, MapView.MIN_SPAN_E6);
		mapView.lonSpanE6 = Math.max(lonSpanE6, MapView.MIN_SPAN_E6);
		mapView.requestLayout();
		mapView.invalidate();
	}
}
