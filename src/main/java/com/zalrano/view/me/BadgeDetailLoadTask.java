/*
 * Runnable that starts the detail activity's load with loadData(true), whereas the refresh and
 * load-more paths here pass false.
 */
package com.zalrano.view.me;

final class BadgeDetailLoadTask implements Runnable {
    
    final MeBadgeDetailActivity activity;

    BadgeDetailLoadTask(MeBadgeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loadData(true);
    }

}
