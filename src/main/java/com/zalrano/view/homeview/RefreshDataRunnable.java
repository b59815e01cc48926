package com.zalrano.view.homeview;

/**
 * When run, starts a location-based data fetch with flags (true, false).
 */
final class RefreshDataRunnable implements Runnable{
	
	final HomeViewActivity activity;
	
	RefreshDataRunnable(final HomeViewActivity act){
		activity = act;
	}
	
	@Override
	public void run() {
		activity.doGetDataWithLocation(true, false);
	}
}
