package com.zalrano.view.homeview;

final class DetailUpdateTask implements Runnable {
	final HomeViewDetailActivity activity;

	DetailUpdateTask(HomeViewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Order: redraw the header (the reply count), notify, then complete without the cache flag.
		activity.updateLayout();
		activity.updateLayoutForReply();
		activity.onComplete(false, false);
	}
}
