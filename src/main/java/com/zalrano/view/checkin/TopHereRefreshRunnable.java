/*
 * Posted work for the top-here screen that redisplays its data and reapplies whichever of list or
 * grid the user last selected.
 */
package com.zalrano.view.checkin;

/**
 * Calls onDataReady first, then synchroniseIsListAndIsGridStatus with the current selectedIsList.
 */
final class TopHereRefreshRunnable implements Runnable {
    final CheckinDetailTopHereActivity activity;
    TopHereRefreshRunnable(CheckinDetailTopHereActivity activity) {
      this.activity = activity;
    }
    @Override
    public final void run() {
      activity.onDataReady();
      activity.synchroniseIsListAndIsGridStatus(activity.selectedIsList);
    }
  }
