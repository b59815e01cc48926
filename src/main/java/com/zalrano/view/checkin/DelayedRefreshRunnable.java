/*
 * Ends a pull-to-refresh on the check-in detail activity. When built with false, it also hides the
 * refresh progress, and in every case it then marks the pull-down view as done.
 */
package com.zalrano.view.checkin;

final class DelayedRefreshRunnable implements Runnable
{

   DelayedRefreshRunnable(CheckinDetailActivity checkinDetailActivity, boolean flag)
   {
      super();
      this.activity = checkinDetailActivity;
      this.refresh = flag;
   }

   public final void run()
   {
      if (!this.refresh)
      {
         this.activity.hideRefreshProgress();
      }
      this.activity.pullDownView.onRefreshComplete();
   }

   final CheckinDetailActivity activity;
   final boolean refresh;
}
