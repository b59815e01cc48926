package com.zalrano.view.more;

/**
 * Posted in onResume: loads the first page of the block list from the server.
 */
final class BlackListUpdateRunnable implements Runnable {

    final BlackListView blackListView;

    BlackListUpdateRunnable(BlackListView blackListView) {
        this.blackListView = blackListView;
    }

    @Override
    public final void run() {
        this.blackListView.loadData(false, false);
    }
}
