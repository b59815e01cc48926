/*
 * Invokes assembleData on the activity's detail model, the same body as the other model tasks
 * here.
 */
package com.zalrano.view.homeview;

final class DetailModelRetryTask implements Runnable {
	final HomeViewDetailActivity activity;

	DetailModelRetryTask(HomeViewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.detailModel.assembleData();
	}
}
