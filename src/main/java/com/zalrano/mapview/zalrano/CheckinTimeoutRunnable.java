/*
 * When run, logs a check-in list timeout and clears the owning touch handler's checkinPending
 * flag.
 */
package com.zalrano.mapview.zalrano;

import com.zalrano.util.Logger;

final class CheckinTimeoutRunnable implements Runnable {
	final MapTouchHandler owner;
	CheckinTimeoutRunnable(MapTouchHandler owner){
		this.owner = owner;
	}
	
	 @Override
	 public final void run() {
         Logger.info("G Map", "Map checkin list time out!");
         owner.checkinPending = false;
	 }
}
