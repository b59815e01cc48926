package com.zalrano.view.me;

/**
 * Refreshes friend data, then marks the data as shown, so the tracer is idle again.
 */
final class FindFriendsRefreshTask implements Runnable {
    
    final MeFindFriendsActivity activity;

    FindFriendsRefreshTask(MeFindFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.friendManager.refresh();
        this.activity.friendManager.getDataTracer().setDataStatusOld(new Object[0]);
    }

}
