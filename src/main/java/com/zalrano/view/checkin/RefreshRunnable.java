package com.zalrano.view.checkin;

/**
 * Wraps CheckinDetailActivity.initPopupWindow so the tip popup can be queued as a Runnable.
 */
final class RefreshRunnable implements Runnable
{

   RefreshRunnable(CheckinDetailActivity checkinDetailActivity)
   {
      super();
      this.activity = checkinDetailActivity;
   }

   public final void run()
   {
      CheckinDetailActivity.initPopupWindow(this.activity);
   }

   final CheckinDetailActivity activity;
}
