package com.zalrano.view.checkin;

/**
 * Calls onDataReady first, then access$2100 with the current selectedIsList.
 */
final class TopHereRefreshRunnable implements Runnable {
    final CheckinDetailTopHereActivity activity;
    TopHereRefreshRunnable(CheckinDetailTopHereActivity activity) {
      this.activity = activity;
    }
    @Override
    public final void run() {
      activity.onDataReady();
      CheckinDetailTopHereActivity.access$2100(activity, activity.selectedIsList);
    }
  }
