/*
 * Posted work for the now-here screen that redisplays its data and reapplies whichever of list or
 * grid the user last selected.
 */
package com.zalrano.view.checkin;

/**
 * Calls onDataReady first, then synchroniseIsListAndIsGridStatus with the current selectedIsList.
 */
final class NowHereLoadRunnable implements Runnable {
    final CheckinDetailNowHereActivity activity;
    NowHereLoadRunnable(CheckinDetailNowHereActivity activity) {
      this.activity = activity;
    }
    @Override
    public final void run() {
      activity.onDataReady();
      activity.synchroniseIsListAndIsGridStatus(activity.selectedIsList);
    }
  }
