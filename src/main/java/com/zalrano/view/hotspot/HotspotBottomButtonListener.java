package com.zalrano.view.hotspot;

import com.zalrano.request.RequestState;
import com.zalrano.util.BottomButtonOnClickCallBack;

final class HotspotBottomButtonListener implements BottomButtonOnClickCallBack {
   final HotspotActivity activity;

   HotspotBottomButtonListener(HotspotActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick() {
      // Ignored while a request is running. Otherwise it takes the same access$3300 path as
      // onLoadMore.
      if(this.activity.explorationModel.getState() != RequestState.REQUESTING) {
         HotspotActivity.access$3300(this.activity);
      }

   }
}
