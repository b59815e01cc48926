package com.zalrano.view.me;

/**
 * Reloads friend data, then notifies the manager's listener with an empty argument array.
 */
final class FindFriendsReloadTask implements Runnable {

    final MeFindFriendsActivity activity;
    
    FindFriendsReloadTask(MeFindFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.friendManager.reload();
        this.activity.friendManager.getListener().onChanged(new Object[0]);
    }

}
