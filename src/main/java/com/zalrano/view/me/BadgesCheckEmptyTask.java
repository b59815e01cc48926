/*
 * Runnable that requests badges with loadData(false, true) only when the manager's list is empty
 * and no request is running; in every other case it just schedules a layout update.
 */
package com.zalrano.view.me;

final class BadgesCheckEmptyTask implements Runnable {

    final MeBadgesActivity activity;
    
    BadgesCheckEmptyTask(MeBadgesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.badgeManager.getBadges().size() <= 0 && !this.activity.badgeManager.getRequesting()) {
            this.activity.loadData(false, true);
        } else {
            this.activity.scheduleLayoutUpdate();
        }
    }

}
