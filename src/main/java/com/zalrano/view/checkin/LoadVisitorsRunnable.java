package com.zalrano.view.checkin;

final class LoadVisitorsRunnable implements Runnable
{

   LoadVisitorsRunnable(CheckinDetailActivity checkinDetailActivity)
   {
      super();
      this.activity = checkinDetailActivity;
   }

   public final void run()
   {
      // Wraps CheckinDetailActivity.loadExtraData so it can be queued as a Runnable.
      CheckinDetailActivity.loadExtraData(this.activity);
   }

   final CheckinDetailActivity activity;
}
