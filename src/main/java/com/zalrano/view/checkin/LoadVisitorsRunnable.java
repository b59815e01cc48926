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
      // Wraps CheckinDetailActivity.setCheckinDetailData so it can be queued as a Runnable.
      CheckinDetailActivity.setCheckinDetailData(this.activity);
   }

   final CheckinDetailActivity activity;
}
