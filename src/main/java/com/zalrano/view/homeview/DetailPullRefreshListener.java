/*
 * Connects the pull-down view's callbacks to the detail activity. Load-more is posted to the
 * activity handler as a DetailLoadMoreTask, while refresh reloads directly on the calling thread.
 */
package com.zalrano.view.homeview;

import com.zalrano.util.Logger;
import com.zalrano.util.SimplePullDownView.OnRefreshListioner;

final class DetailPullRefreshListener implements OnRefreshListioner {
	final HomeViewDetailActivity activity;

	public DetailPullRefreshListener(HomeViewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadMore() {
		activity.getHandler().post(new DetailLoadMoreTask(this));
	}

	@Override
	public final void onRefresh() {
		Logger.info(activity.logTag, "onRefresh");
		// The status reloads before its replies.
		activity.loadData(false);
		activity.loadReplies(false, false);
	}
}
