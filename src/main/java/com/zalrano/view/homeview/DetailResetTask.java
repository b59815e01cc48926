/*
 * Redraws the header and reply layouts, then ends loading with onComplete(false, false), in that
 * order.
 */
package com.zalrano.view.homeview;

final class DetailResetTask implements Runnable {
	final HomeViewDetailActivity activity;

	DetailResetTask(HomeViewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.updateLayout();
		activity.updateLayoutForReply();
		activity.onComplete(false, false);
	}
}
