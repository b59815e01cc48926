/*
 * When run, calls assembleData on the activity's detail model and does nothing else.
 */
package com.zalrano.view.homeview;

final class DetailModelDelayTask implements Runnable {
	final HomeViewDetailActivity activity;

	DetailModelDelayTask(HomeViewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.detailModel.assembleData();
	}
}
