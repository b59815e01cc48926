/*
 * Touch listener that releases the check-in detail activity's popup on any touch and returns true,
 * so the touch counts as handled.
 */
package com.zalrano.view.checkin;

import android.view.MotionEvent;
import android.view.View;

final class ActivityTouchListener implements android.view.View.OnTouchListener
{

   ActivityTouchListener(CheckinDetailActivity checkinDetailActivity)
   {
      super();
      this.activity = checkinDetailActivity;
   }

   public final boolean onTouch(View view, MotionEvent event)
   {
      this.activity.releasePopup();
      return true;
   }

   final CheckinDetailActivity activity;
}
