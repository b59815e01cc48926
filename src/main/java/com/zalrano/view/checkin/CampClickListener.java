/*
 * Click listener that opens the camp detail screen for the camp of the POI detail it was built
 * with, passing that detail's campId under the CID extra.
 */
package com.zalrano.view.checkin;

import android.content.Intent;
import android.view.View;

import com.zalrano.library.checkin.PoiDetail;

final class CampClickListener implements android.view.View.OnClickListener
{

   CampClickListener(CheckinDetailActivity checkinDetailActivity, PoiDetail poiDetail)
   {
      super();
      this.activity = checkinDetailActivity;
      this.detail = poiDetail;
   }

   public final void onClick(View view)
   {
      Intent intent = new Intent(this.activity, CampDetailActivity.class);
      intent.putExtra("CID", this.detail.campId);
      this.activity.startActivity(intent);
   }

   final CheckinDetailActivity activity;
   final PoiDetail detail;
}
