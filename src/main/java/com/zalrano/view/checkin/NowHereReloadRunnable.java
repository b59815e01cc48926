package com.zalrano.view.checkin;

/**
 * Rebuilds the items from the reply before the status robot is synchronised.
 */
final class NowHereReloadRunnable implements Runnable {
    final CheckinDetailNowHereActivity activity;
    NowHereReloadRunnable(CheckinDetailNowHereActivity activity) {
      this.activity = activity;
    }
    @Override
    public final void run() {
      activity.nowHereModel.buildItems();
      activity.nowHereModel.getDataTracer().synchroniseViewAndModel(new Object[0]);
    }
  }
