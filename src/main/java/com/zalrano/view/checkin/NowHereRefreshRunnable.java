/*
 * Posted work that redraws the now-here layout and then ends the pull-down refresh state.
 */
package com.zalrano.view.checkin;

final class NowHereRefreshRunnable implements Runnable {
    final CheckinDetailNowHereActivity activity;
    NowHereRefreshRunnable(CheckinDetailNowHereActivity activity) {
      this.activity = activity;
    }
    @Override
    public final void run() {
      activity.updateLayout();
      activity.onComplete();
    }
  }
