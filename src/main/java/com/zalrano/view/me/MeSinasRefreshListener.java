/*
 * Pull-down listener for the posts list that handles both gestures by posting runnables to the
 * activity's handler: load-more to MeSinasLoadMoreRunnable, refresh to MeSinasRefreshRunnable.
 */
package com.zalrano.view.me;

import com.zalrano.util.SimplePullDownView;

final class MeSinasRefreshListener implements
		SimplePullDownView.OnRefreshListioner {
	final MeSinasActivity activity;

	public MeSinasRefreshListener(MeSinasActivity meSinasActivity) {
		activity = meSinasActivity;
	}

	@Override
	public final void onLoadMore() {
		activity.getHandler().post(new MeSinasLoadMoreRunnable(this));
	}

	@Override
	public final void onRefresh() {
		activity.getHandler().post(new MeSinasRefreshRunnable(this));
	}
}
