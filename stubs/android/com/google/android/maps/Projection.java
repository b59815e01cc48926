/*
 * Stand-in for the Google Maps add-on (com.google.android.maps), which is not served: from a point
 * on the map to the view's pixels.
 */
package com.google.android.maps;

import android.graphics.Point;

public interface Projection {

	Point toPixels(GeoPoint in, Point out);
}
