package com.zalrano.view.checkin;

/**
 * Wraps CheckinDetailActivity.refreshData so the refresh can be queued as a Runnable.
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
      CheckinDetailActivity.refreshData(this.activity);
   }

   final CheckinDetailActivity activity;
}
