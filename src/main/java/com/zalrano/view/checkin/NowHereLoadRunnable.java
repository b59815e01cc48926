package com.zalrano.view.checkin;

/**
 * Calls onDataReady first, then access$2100 with the current selectedIsList.
 */
final class NowHereLoadRunnable implements Runnable {
    final CheckinDetailNowHereActivity activity;
    NowHereLoadRunnable(CheckinDetailNowHereActivity activity) {
      this.activity = activity;
    }
    @Override
    public final void run() {
      activity.onDataReady();
      CheckinDetailNowHereActivity.access$2100(activity, activity.selectedIsList);
    }
  }
