/*
 * Opens the POI search screen with the activity's longitude and latitude strings and a flag
 * marking the exploration screen as the caller.
 */
package com.zalrano.view.hotspot;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import com.zalrano.view.checkin.SearchPOIActivity;


final class HotspotSearchClickListener implements View.OnClickListener {
   final HotspotActivity activity;

   HotspotSearchClickListener(HotspotActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      Intent intent = new Intent(this.activity, SearchPOIActivity.class);
      Bundle bundle = new Bundle();
      // This screen takes lowercase keys, unlike the uppercase ones used by the detail and type
      // screens.
      bundle.putString("lon", this.activity.longitude);
      bundle.putString("lat", this.activity.latitude);
      bundle.putBoolean("isFromeExplorationActivity", true);
      intent.putExtras(bundle);
      this.activity.startActivity(intent);
   }
}
