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
      // Ignored while a request is running. Otherwise it takes the same reload path as
      // onLoadMore.
      if(this.activity.explorationModel.getDataStatus() != RequestState.REQUESTING) {
         HotspotActivity.reload(this.activity);
      }

   }
}
