/*
 * When run, ends the refresh with onComplete(false, true) and does nothing else.
 */
package com.zalrano.view.homeview;

final class UpdateViewRunnable implements Runnable{
	
	final HomeViewActivity activity;
	
	UpdateViewRunnable(final HomeViewActivity act){
		activity = act;
	}
	
	@Override
	public void run() {
		activity.onComplete(false, true);
	}
}
