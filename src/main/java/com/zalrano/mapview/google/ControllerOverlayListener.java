/*
 * Overlay listener that only keeps a reference to its GoogleMapController and declares no
 * callbacks of its own.
 */
package com.zalrano.mapview.google;

final class ControllerOverlayListener implements MapOverlayListener {

	final GoogleMapController controller;

	ControllerOverlayListener(GoogleMapController owner) {
		controller = owner;
	}

	
}
