package com.zalrano.view.checkin;

import android.os.AsyncTask;

import com.zalrano.util.Logger;

final class CheckinStateTask extends AsyncTask
{

   CheckinStateTask(CheckinDetailActivity checkinDetailActivity)
   {
      super();
      this.activity = checkinDetailActivity;
   }

   /**
    * Runs off the UI thread. The canCheckin result is written into the activity's popupShown,
    * which CheckinButtonClickListener reads.
    */
   protected final Object doInBackground(Object params[])
   {
      this.activity.popupShown = this.activity.detailModel.canCheckin();
      Logger.info("CheckinDetailActivity", new StringBuilder("#####################isCancheckin:").append(this.activity.popupShown).toString());
      return Boolean.valueOf(this.activity.popupShown);
   }

   /**
    * Does nothing, so the result is only seen through the activity field.
    */
   protected final void onPostExecute(Object obj)
   {
   }

   final CheckinDetailActivity activity;
}
