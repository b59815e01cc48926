package com.zalrano.view.me;

/**
 * Cached badges are shown first whenever any exist. A network load follows only when the badges
 * came from the cache.
 */
final class BadgesRefreshTask implements Runnable {

    final MeBadgesActivity activity;
    
    BadgesRefreshTask(MeBadgesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 刷新布局
        this.activity.badgeManager.loadCache();
        if (this.activity.badgeManager.loading) {
            if (this.activity.badgeManager.getBadges() != null && this.activity.badgeManager.getBadges().size() > 0) {
                this.activity.updateLayout();
                this.activity.finishLoading();
            }
            this.activity.loadData(false, false);
        } else {
            this.activity.updateLayout();
            this.activity.finishLoading();
        }
    }

}
