package com.zalrano.view.me;

/**
 * Refreshes friend data, then notifies the manager's listener with an empty argument array.
 */
final class FindFriendsRefreshTask implements Runnable {
    
    final MeFindFriendsActivity activity;

    FindFriendsRefreshTask(MeFindFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.friendManager.refresh();
        this.activity.friendManager.getListener().onChanged(new Object[0]);
    }

}
