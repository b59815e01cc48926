package com.zalrano.view.more;

/**
 * Posted after the init task once the block list arrived: redraws the list and ends the loading
 * state of the screen.
 */
final class BlackListLoadRunnable implements Runnable {

    final BlackListView blackListView;

    BlackListLoadRunnable(BlackListView blackListView) {
        this.blackListView = blackListView;
    }

    @Override
    public final void run() {
        this.blackListView.updateLayout();
        this.blackListView.onComplete();
    }
}
