package com.zalrano.view.me;

/**
 * Reloads friend data, then marks the data as shown, so the tracer is idle again.
 */
final class FindFriendsReloadTask implements Runnable {

    final MeFindFriendsActivity activity;
    
    FindFriendsReloadTask(MeFindFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.friendManager.reload();
        this.activity.friendManager.getDataTracer().setDataStatusOld(new Object[0]);
    }

}
