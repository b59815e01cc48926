/*
 * Marker interface with no methods, passed to PoiOverlay's setOverlayListener by the controller.
 */
package com.zalrano.mapview.google;

public interface MapOverlayListener {
}
