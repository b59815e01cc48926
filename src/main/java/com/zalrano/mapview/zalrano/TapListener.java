/*
 * Callback a marker invokes when tapped; it takes no arguments.
 */
package com.zalrano.mapview.zalrano;

public interface TapListener {
	void onTap();
}
