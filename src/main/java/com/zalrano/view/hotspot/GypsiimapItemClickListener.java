/*
 * Handles a tap on an entry of the category dialog. The entry's index, read from the view tag,
 * picks the next screen. Index 0 opens the nearby-surprises screen with the current position. Any
 * other index inside the model's category list opens the type screen for that category, with the
 * position and the valid category list.
 */
package com.zalrano.view.hotspot;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.zalrano.util.Logger;
import com.zalrano.view.checkin.SurprisesOfNearbyPOIView;

import java.util.ArrayList;

final class GypsiimapItemClickListener implements View.OnClickListener {
   final HotspotGypsiimapActivity activity;

   GypsiimapItemClickListener(HotspotGypsiimapActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // The dialog is removed before the index is checked, even when it is out of range, so the
      // next showDialog(1005) builds it again.
      this.activity.removeDialog(1005);
      ArrayList categories = this.activity.exploreModel.getCategories();
      // The tag must be an Integer. Negative values and values at or past the category count do
      // nothing.
      int position = ((Integer)view.getTag()).intValue();
      if(position > 0 && position < categories.size()) {
         Intent intent = new Intent(this.activity, HotspotTypeActivity.class);
         Bundle bundle = new Bundle();
         bundle.putString("LAT", this.activity.lat);
         bundle.putString("LON", this.activity.lon);
         bundle.putParcelable("TYPE", (Parcelable)categories.get(position));
         bundle.putParcelableArrayList("TYPEARRAY", HotspotGypsiimapActivity.getValidCategories(this.activity));
         bundle.putString("ISFROMGYPSII", this.activity.fromZalrano);
         intent.putExtras(bundle);
         this.activity.startActivity(intent);
      } else if(position == 0) {
         StringBuilder message = (new StringBuilder("lat: ")).append(this.activity.lat).append("isFromZalrano: ");
         String fromZalrano = this.activity.fromZalrano;
         Logger.info("HotspotGypsiimapActivity", message.append(fromZalrano).toString());
         Intent surprisesIntent = new Intent(this.activity, SurprisesOfNearbyPOIView.class);
         surprisesIntent.putExtra("LATITUDE", this.activity.lat);
         surprisesIntent.putExtra("LONGITUDE", this.activity.lon);
         surprisesIntent.putExtra("ISFROMGYPSII", this.activity.fromZalrano);
         this.activity.startActivity(surprisesIntent);
      }

   }
}
