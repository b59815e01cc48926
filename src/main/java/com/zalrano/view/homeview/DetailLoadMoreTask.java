/*
 * Handles a load-more request. DetailPullRefreshListener posts it, and it calls loadReplies with
 * true first, unlike the refresh paths.
 */
package com.zalrano.view.homeview;

import com.zalrano.util.Logger;

final class DetailLoadMoreTask implements Runnable {
	final DetailPullRefreshListener owner;

	DetailLoadMoreTask(DetailPullRefreshListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Logger.info(owner.activity.logTag, "onLoadMore");
		owner.activity.loadReplies(true, false);
	}
}
