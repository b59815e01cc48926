/*
 * Opens the POI's visitor list screen, passing the activity's POI id and name, as they stand at
 * click time, under POIID and POINAME.
 */
package com.zalrano.view.checkin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class VisitorClickListener implements android.view.View.OnClickListener
{

   VisitorClickListener(CheckinDetailActivity checkinDetailActivity)
   {
      super();
      this.activity = checkinDetailActivity;
   }

   public final void onClick(View view)
   {
      Intent intent = new Intent(this.activity, CheckinDetailVisitorActivity.class);
      Bundle bundle = new Bundle();
      bundle.putString("POIID", this.activity.poiId);
      bundle.putString("POINAME", this.activity.poiName);
      intent.putExtras(bundle);
      this.activity.startActivity(intent);
   }

   final CheckinDetailActivity activity;
}
