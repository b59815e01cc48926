package com.zalrano.view.homeview;

import com.zalrano.util.Logger;

final class DetailLoadTask implements Runnable {
	final HomeViewDetailActivity activity;

	DetailLoadTask(HomeViewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// updateLayout must run before loading is read.
		activity.updateLayout();

		// Cached data loads with the cache flag. Otherwise a plain load runs.
		if (activity.detailModel.loading) {
			Logger.info(activity.logTag, "_homeViewDetailModel.dateisFromCache");
			activity.onComplete(false, true);
			activity.loadData(false);
		} else {
			activity.onComplete(false, false);
		}
	}
}
