package com.zalrano.view.hotspot;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;


final class HotspotSearchClickListener implements View.OnClickListener {
   final HotspotActivity activity;

   HotspotSearchClickListener(HotspotActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // Named, not linked: the check-in screens build apart from this tab.
      Intent intent = new Intent().setClassName(this.activity, "com.zalrano.view.checkin.SearchPOIActivity");
      Bundle bundle = new Bundle();
      // Keys here are lowercase "lon" and "lat", unlike the LAT and LON keys elsewhere. The flag
      // key is used exactly as spelled.
      bundle.putString("lon", this.activity.longitude);
      bundle.putString("lat", this.activity.latitude);
      bundle.putBoolean("isFromeExplorationActivity", true);
      intent.putExtras(bundle);
      this.activity.startActivity(intent);
   }
}
