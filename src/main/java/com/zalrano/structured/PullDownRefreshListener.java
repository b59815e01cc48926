/*
 * Bridges a pull-down list's two gestures to the owning activity's data loading. Pull-to-refresh
 * calls doGetData(false, false, true) at once, while load-more is queued as a LoadMoreRunnable.
 */
package com.zalrano.structured;

import com.zalrano.util.Logger;
import com.zalrano.util.SimplePullDownView.OnRefreshListioner;

public final class PullDownRefreshListener implements OnRefreshListioner {

	final StructedZalranoActivity activity;

	public PullDownRefreshListener(final StructedZalranoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadMore() {
		// Posting defers the load-more fetch until the handler processes the message, after this
		// callback has returned.
		activity.getHandler().post(new LoadMoreRunnable(this));
	}

	@Override
	public final void onRefresh() {
		Logger.info(activity.tag, "onRefresh");
		activity.doGetData(false, false, true);// 下拉刷新,重新加载数据.
	}

}
