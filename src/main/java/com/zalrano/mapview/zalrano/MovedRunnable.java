/*
 * Posted by the touch handler after a drag ends; when run, it only logs the event.
 */
package com.zalrano.mapview.zalrano;

import com.zalrano.util.Logger;

final class MovedRunnable implements Runnable {
	final MapTouchHandler owner;
	
	MovedRunnable(MapTouchHandler owner){
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		Logger.info("G Map", "Map Moved and auto refresh map around");
	}

}
