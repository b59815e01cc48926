/*
 * Opens the screen of users now at the POI, handing it the model's new-user list along with the
 * POI's name, address and id.
 */
package com.zalrano.view.checkin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class NowHereClickListener implements android.view.View.OnClickListener
{

   NowHereClickListener(CheckinDetailActivity checkinDetailActivity)
   {
      super();
      this.activity = checkinDetailActivity;
   }

   public final void onClick(View view)
   {
      Intent intent = new Intent(this.activity, CheckinDetailNowHereActivity.class);
      Bundle bundle = new Bundle();
      // With no new users the click does nothing, so that screen never opens empty.
      if (this.activity.detailModel.getNewUsers().size() > 0)
      {
         bundle.putParcelableArrayList("POI_HERE", this.activity.detailModel.getNewUsers());
         bundle.putString("POINAME", this.activity.detailModel.getPoiDetail().title);
         bundle.putString("POIADDRESS", this.activity.detailModel.getPoiDetail().address);
         bundle.putString("POIID", this.activity.poiId);
         intent.putExtras(bundle);
         this.activity.startActivity(intent);
      }
   }

   final CheckinDetailActivity activity;
}
