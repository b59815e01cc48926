package com.zalrano.view.hotspot;

import com.zalrano.request.RequestState;
import com.zalrano.util.BottomButtonOnClickCallBack;

final class GypsiimapBottomButtonListener implements BottomButtonOnClickCallBack {
   final HotspotGypsiimapActivity activity;

   GypsiimapBottomButtonListener(HotspotGypsiimapActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick() {
      // Ignored while a request is running. Otherwise it takes the same access$3000 path as
      // onLoadMore.
      if(this.activity.exploreModel.getState() != RequestState.REQUESTING) {
         HotspotGypsiimapActivity.access$3000(this.activity);
      }

   }
}
