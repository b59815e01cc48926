/*
 * Opens the top-visitors screen for the POI with the model's top-user list and the activity's POI
 * id.
 */
package com.zalrano.view.checkin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

final class TopHereClickListener implements android.view.View.OnClickListener
{

   TopHereClickListener(CheckinDetailActivity checkinDetailActivity)
   {
      super();
      this.activity = checkinDetailActivity;
   }

   public final void onClick(View view)
   {
      Intent intent = new Intent(this.activity, CheckinDetailTopHereActivity.class);
      Bundle bundle = new Bundle();
      // putParcelableArrayList needs an ArrayList, so getTopUsers must return one; any other List
      // type fails this cast at click time.
      bundle.putParcelableArrayList("POI_TOP", (ArrayList)this.activity.detailModel.getTopUsers());
      bundle.putString("POIID", this.activity.poiId);
      intent.putExtras(bundle);
      this.activity.startActivity(intent);
   }

   final CheckinDetailActivity activity;
}
