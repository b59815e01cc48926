package com.zalrano.view.homeview;

import com.zalrano.util.Logger;

final class DetailLoadCachedReplyTask implements Runnable {
	final HomeViewDetailActivity activity;

	DetailLoadCachedReplyTask(HomeViewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The listener has already put the replies and their cache flag in the model.
		if (activity.detailModel.isLastResponseHasMore()) {
			Logger.info(activity.logTag, "_homeViewDetailModel.getCacheForReply()");
			activity.onComplete(false, true);
			activity.loadReplies(false, false);
		} else {
			activity.onComplete(false, false);
		}
		// Runs on both paths, after loading.
		activity.updateLayoutForReply();
	}
}
