package com.zalrano.view.more;

/**
 * Runnable that initialises the blacklist view's model when it runs.
 */
final class BlackListInitTask implements Runnable {

    final BlackListView blackListView;

    BlackListInitTask(BlackListView blackListView) {
        this.blackListView = blackListView;
    }

    @Override
    public final void run() {
        this.blackListView.model.init();
    }
}
