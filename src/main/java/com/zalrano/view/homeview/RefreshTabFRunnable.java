package com.zalrano.view.homeview;

/**
 * When run, has the home view model assemble its data for key "f".
 */
final class RefreshTabFRunnable implements Runnable{
	
	final HomeViewActivity activity;
	
	RefreshTabFRunnable(final HomeViewActivity act){
		activity = act;
	}
	
	@Override
	public void run() {
		activity.homeViewModel.assembleData("f");
	}
}
