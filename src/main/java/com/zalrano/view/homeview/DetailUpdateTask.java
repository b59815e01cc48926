package com.zalrano.view.homeview;

final class DetailUpdateTask implements Runnable {
	final HomeViewDetailActivity activity;

	DetailUpdateTask(HomeViewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Order: refresh caches, notify, then load without the cache flag.
		activity.detailModel.refreshCaches();
		activity.notifyDataChanged();
		activity.loadDetailData(false, false);
	}
}
