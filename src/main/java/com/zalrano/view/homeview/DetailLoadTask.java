package com.zalrano.view.homeview;

import com.zalrano.util.Logger;

final class DetailLoadTask implements Runnable {
	final HomeViewDetailActivity activity;

	DetailLoadTask(HomeViewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// prepareModel must run before fromCache is read.
		activity.prepareModel();

		// Cached data loads with the cache flag and clears refreshing. Otherwise a plain load
		// runs.
		if (activity.detailModel.fromCache) {
			Logger.info(activity.logTag, "_homeViewDetailModel.dateisFromCache");
			activity.loadDetailData(false, true);
			activity.setRefreshing(false);
		} else {
			activity.loadDetailData(false, false);
		}
	}
}
