package com.zalrano.view.homeview;

/**
 * When run, has the home view model assemble its data for key "m".
 */
final class RefreshTabMRunnable implements Runnable{
	
	final HomeViewActivity activity;
	
	RefreshTabMRunnable(final HomeViewActivity act){
		activity = act;
	}
	
	@Override
	public void run() {
		activity.homeViewModel.assembleData("m");
	}
}
