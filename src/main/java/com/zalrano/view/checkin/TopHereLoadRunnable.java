/*
 * Posted work that redraws the top-here layout and then ends the pull-down refresh state.
 */
package com.zalrano.view.checkin;

final class TopHereLoadRunnable implements Runnable {
    final CheckinDetailTopHereActivity activity;
    TopHereLoadRunnable(CheckinDetailTopHereActivity activity) {
      this.activity = activity;
    }
    @Override
    public final void run() {
      activity.updateLayout();
      activity.onComplete();
    }
  }
