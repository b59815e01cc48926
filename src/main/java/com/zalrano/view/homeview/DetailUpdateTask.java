package com.zalrano.view.homeview;

final class DetailUpdateTask implements Runnable {
	final HomeViewDetailActivity activity;

	DetailUpdateTask(HomeViewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Order: notify, then complete without the cache flag.
		activity.updateLayoutForReply();
		activity.onComplete(false, false);
	}
}
