/*
 * Runnable posted by BadgeDetailRefreshListener.onLoadMore; it logs the event and calls
 * loadData(false), the same call that a pull-down refresh makes.
 */
package com.zalrano.view.me;

import com.zalrano.util.Logger;

final class BadgeDetailLoadMoreTask implements Runnable {

    final BadgeDetailRefreshListener refresher;
    
    BadgeDetailLoadMoreTask(BadgeDetailRefreshListener refresher) {
        this.refresher = refresher;
    }
    
    @Override
    public void run() {
        Logger.info(this.refresher.activity.logTag, "onLoadMore");
        this.refresher.activity.loadData(false);
    }

}
