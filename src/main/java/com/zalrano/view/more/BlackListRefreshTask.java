/*
 * Runnable posted by BlackListRefreshListener.onRefresh; it reaches the view through the listener
 * and calls loadData(false, false).
 */
package com.zalrano.view.more;

final class BlackListRefreshTask implements Runnable {

    final BlackListRefreshListener refreshListener;

    BlackListRefreshTask(BlackListRefreshListener blackListRefreshListener) {
        this.refreshListener = blackListRefreshListener;
    }

    @Override
    public final void run() {
        this.refreshListener.blackListView.loadData(false, false);
    }
}
