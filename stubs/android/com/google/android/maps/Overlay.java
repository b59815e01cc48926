/*
 * Stand-in for the Google Maps add-on (com.google.android.maps), which is not served: a layer drawn
 * over the map, which may take taps.
 */
package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public abstract class Overlay {

	/** Draws the drawable with its bounds' origin at (x, y). */
	protected static void drawAt(Canvas canvas, Drawable drawable, int x, int y, boolean shadow) {
		canvas.save();
		canvas.translate(x, y);
		drawable.draw(canvas);
		canvas.restore();
	}

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	/** A tap at the given point; true when this overlay took it. */
	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
