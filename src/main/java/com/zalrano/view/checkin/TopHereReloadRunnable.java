package com.zalrano.view.checkin;

/**
 * Rebuilds the items from the reply before the status robot is synchronised.
 */
final class TopHereReloadRunnable implements Runnable {
    final CheckinDetailTopHereActivity activity;
    TopHereReloadRunnable(CheckinDetailTopHereActivity activity) {
      this.activity = activity;
    }
    @Override
    public final void run() {
      activity.topHereModel.buildItems();
      activity.topHereModel.getDataTracer().synchroniseViewAndModel(new Object[0]);
    }
  }
