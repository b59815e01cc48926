package com.zalrano.view.checkin;

/**
 * Clears the cached data before starting the status robot, so the new load begins from empty.
 */
final class NowHereReloadRunnable implements Runnable {
    final CheckinDetailNowHereActivity activity;
    NowHereReloadRunnable(CheckinDetailNowHereActivity activity) {
      this.activity = activity;
    }
    @Override
    public final void run() {
      activity.nowHereData.clearData();
      activity.nowHereData.getStatusRobot().synchroniseViewAndModel(new Object[0]);
    }
  }
