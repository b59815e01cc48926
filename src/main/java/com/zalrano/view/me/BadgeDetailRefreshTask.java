/*
 * Runnable that redraws the detail layout first, then calls loadData(false) again while the badge
 * manager's loading flag is set, or finishLoading once the flag is clear.
 */
package com.zalrano.view.me;

final class BadgeDetailRefreshTask implements Runnable {
    
    final MeBadgeDetailActivity activity;
    
    BadgeDetailRefreshTask(MeBadgeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.updateLayout();
        if (this.activity.badgeManager.loading) {
            this.activity.loadData(false);
        } else {
            this.activity.finishLoading();
        }
    }

}
