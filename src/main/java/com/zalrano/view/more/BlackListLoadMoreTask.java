/*
 * Runnable posted by BlackListRefreshListener.onLoadMore; when run it logs and calls
 * loadData(true, false), differing from the refresh task only in its first argument.
 */
package com.zalrano.view.more;

import com.zalrano.util.Logger;

final class BlackListLoadMoreTask implements Runnable {

    final BlackListRefreshListener refreshListener;

    BlackListLoadMoreTask(BlackListRefreshListener blackListRefreshListener) {
        this.refreshListener = blackListRefreshListener;
    }

    @Override
    public final void run() {
        Logger.info("BlackListView", "onLoadMore");
        this.refreshListener.blackListView.loadData(true, false);
    }
}
