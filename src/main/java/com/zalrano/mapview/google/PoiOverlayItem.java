/*
 * Map marker item that adds a clickable flag, true by default, and a label field to OverlayItem's
 * point, title and snippet.
 */
package com.zalrano.mapview.google;

import android.graphics.Bitmap;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

public final class PoiOverlayItem extends OverlayItem {

	private int markerIndex = -1;
	private String label = null;
	private Bitmap markerBitmap = null;
	
	String extra = null;
	public boolean clickable = true;
	public PoiOverlayItem(GeoPoint point, String title, String snippet) {
		super(point, title, snippet);
	}
	public final String getLabel() {
		return label;
	}
	
	
}
