package com.zalrano.view.hotspot;

import android.view.View;

final class HotspotPopupClickListener implements View.OnClickListener {
   final HotspotActivity activity;

   HotspotPopupClickListener(HotspotActivity activity) {
      this.activity = activity;
   }

   /**
    * The bubble's tag is the tapped marker's snippet, the POI id (HotspotFocusListener). The
    * current-position marker has none, so its bubble opens nothing.
    */
   @Override
   public final void onClick(View view) {
      if(view.getTag() != null) {
         HotspotActivity.startCheckinDetail(this.activity, view.getTag().toString());
      }

   }
}
