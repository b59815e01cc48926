/*
 * Stands in for com.google.android.maps.MapView of the Google Maps add-on, which is not served.
 * Only the type so far: SimplePullDownViewMapView hands a drag that starts on one to the map.
 */
package com.google.android.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class MapView extends ViewGroup {

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}
}
