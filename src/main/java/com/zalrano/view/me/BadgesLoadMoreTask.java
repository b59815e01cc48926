/*
 * Runnable posted by BadgesRefreshListener.onLoadMore; it logs and calls loadData(true, false),
 * whereas the pull-down refresh passes false as the first argument.
 */
package com.zalrano.view.me;

import com.zalrano.util.Logger;

final class BadgesLoadMoreTask implements Runnable {

    final BadgesRefreshListener refresher;
    
    BadgesLoadMoreTask(BadgesRefreshListener refresher) {
        this.refresher = refresher;
    }
    
    @Override
    public void run() {
        Logger.info(this.refresher.activity.logTag, "onLoadMore");
        this.refresher.activity.loadData(true, false);
    }

}
