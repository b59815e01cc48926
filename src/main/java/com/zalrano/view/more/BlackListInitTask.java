package com.zalrano.view.more;

/**
 * Runnable that adds the block list's last page to the model's users when it runs.
 */
final class BlackListInitTask implements Runnable {

    final BlackListView blackListView;

    BlackListInitTask(BlackListView blackListView) {
        this.blackListView = blackListView;
    }

    @Override
    public final void run() {
        this.blackListView.blackListManager.parseUserArray();
    }
}
