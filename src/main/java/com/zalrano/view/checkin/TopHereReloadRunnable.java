package com.zalrano.view.checkin;

/**
 * Clears the cached data before starting the status robot, so the new load begins from empty.
 */
final class TopHereReloadRunnable implements Runnable {
    final CheckinDetailTopHereActivity activity;
    TopHereReloadRunnable(CheckinDetailTopHereActivity activity) {
      this.activity = activity;
    }
    @Override
    public final void run() {
      activity.topData.clearData();
      activity.topData.getStatusRobot().synchroniseViewAndModel(new Object[0]);
    }
  }
