/*
 * Opens the check-in detail screen for a list row. The row index comes from the clicked view's tag
 * and selects an exploration from the model's POI list. That POI's fields, plus the activity's
 * current position and source flag, go into the intent extras.
 */
package com.zalrano.view.hotspot;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalrano.library.exploration.Exploration;
import com.zalrano.view.checkin.CheckinDetailActivity;

final class GypsiimapDetailClickListener implements View.OnClickListener {
   final HotspotGypsiimapActivity activity;

   GypsiimapDetailClickListener(HotspotGypsiimapActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // The tag is read as text, so a tag that is not a decimal integer throws
      // NumberFormatException.
      int position = Integer.parseInt(view.getTag().toString());
      // A negative index is ignored. An index at or past the POI list size would throw from get.
      if(position >= 0) {
         Exploration exploration = (Exploration)this.activity.exploreModel.getPois().get(position);
         Intent intent = new Intent(this.activity, CheckinDetailActivity.class);
         Bundle bundle = new Bundle();
         bundle.putString("POIID", exploration.id);
         bundle.putString("POIURL", exploration.url);
         bundle.putString("POINAME", exploration.name);
         bundle.putString("POIADDRESS", exploration.address);
         bundle.putString("LAT", this.activity.lat);
         bundle.putString("LON", this.activity.lon);
         bundle.putString("ISFROMGYPSII", this.activity.fromZalrano);
         // POI coordinates are doubles sent as strings, e.g. 31.2 becomes "31.2".
         bundle.putString("POILAT", String.valueOf(exploration.latitude));
         bundle.putString("POILON", String.valueOf(exploration.longitude));
         intent.putExtras(bundle);
         this.activity.startActivity(intent);
      }

   }
}
