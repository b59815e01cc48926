/*
 * Runnable posted by FriendlyRecommendRefreshListener.onLoadMore; when run it logs and calls
 * doGetData(true, false) on the recommend view.
 */
package com.zalrano.view.more;

import com.zalrano.util.Logger;

final class FriendlyRecommendLoadMoreTask implements Runnable {

    final FriendlyRecommendRefreshListener refreshListener;

    FriendlyRecommendLoadMoreTask(FriendlyRecommendRefreshListener friendlyRecommendRefreshListener) {
        this.refreshListener = friendlyRecommendRefreshListener;
    }

    @Override
    public final void run() {
        Logger.info("FriendlyRecommendView", "onLoadMore");
        this.refreshListener.friendlyRecommendView.doGetData(true, false);
    }
}
