package com.zalrano.view.homeview;

import com.zalrano.util.Logger;

final class DetailLoadCachedReplyTask implements Runnable {
	final HomeViewDetailActivity activity;

	DetailLoadCachedReplyTask(HomeViewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Caches are refreshed first so that hasCachedReplies sees them.
		activity.detailModel.refreshCaches();

		if (activity.detailModel.hasCachedReplies()) {
			Logger.info(activity.logTag, "_homeViewDetailModel.getCacheForReply()");
			activity.loadDetailData(false, true);
			activity.loadReplies(false, false);
		} else {
			activity.loadDetailData(false, false);
		}
		// Runs on both paths, after loading.
		activity.notifyDataChanged();
	}
}
