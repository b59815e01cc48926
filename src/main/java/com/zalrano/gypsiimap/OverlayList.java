/*
 * Keeps overlays in a synchronized list; drawAll paints them in list order, so later overlays
 * cover earlier ones.
 */
package com.zalrano.gypsiimap;

import android.graphics.Canvas;
import android.graphics.Point;

import com.zalrano.mapview.zalrano.GSMapView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class OverlayList {
	private final List overlays = Collections
			.synchronizedList(new ArrayList());

	/**
	 * Returns the live list, so callers add and remove overlays through it.
	 */
	public final List getOverlays() {
		return this.overlays;
	}

	public final void drawAll(Canvas canvas, GSMapView maverick_mv) {
		for (MapOverlay overlay : (List<MapOverlay>) this.overlays) {
			overlay.draw(canvas, maverick_mv);
		}
	}

	// Topmost overlay (last added) gets the tap first
	public final boolean handleTap(Point screenPoint, GSMapView mapView) {
		for (int i = this.overlays.size() - 1; i >= 0; i--) {
			if (((MapOverlay) this.overlays.get(i)).onTap(screenPoint, mapView)) {
				return true;
			}
		}
		return false;
	}

}
