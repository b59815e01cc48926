/*
 * Base overlay whose draw and onTap do nothing and return false; a false onTap lets
 * OverlayList.handleTap try the next overlay.
 */
package com.zalrano.gypsiimap;

import android.graphics.Canvas;
import android.graphics.Point;

import com.zalrano.mapview.zalrano.GSMapView;

public class MapOverlay {

	public boolean draw(Canvas canvas, GSMapView mapView) {
		return false;
	}

	public boolean onTap(Point screenPoint, GSMapView mapView) {
		return false;
	}
}
