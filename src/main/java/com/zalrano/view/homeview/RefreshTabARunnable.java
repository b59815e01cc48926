package com.zalrano.view.homeview;

/**
 * When run, has the home view model assemble its data for key "a".
 */
final class RefreshTabARunnable implements Runnable{
	
	final HomeViewActivity activity;
	
	RefreshTabARunnable(final HomeViewActivity act){
		activity = act;
	}
	
	@Override
	public void run() {
		activity.homeViewModel.assembleData("a");
	}
}
