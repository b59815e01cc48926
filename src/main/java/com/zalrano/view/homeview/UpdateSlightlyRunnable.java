/*
 * When run, updates the home layout and then ends the refresh with onComplete(false, false).
 */
package com.zalrano.view.homeview;

import com.zalrano.util.Logger;

final class UpdateSlightlyRunnable implements Runnable{
	
	final HomeViewActivity activity;
	
	UpdateSlightlyRunnable(final HomeViewActivity act){
		activity = act;
	}
	
	@Override
	public void run() {
		Logger.info("HomeViewActivity", "runnableUpdateSlightly");
		activity.updateLayout();
		activity.onComplete(false, false);
	}
}
