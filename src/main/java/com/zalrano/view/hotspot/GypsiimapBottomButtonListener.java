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
      // Ignored while a request is running. Otherwise it takes the same loadMorePois path as
      // onLoadMore.
      if(this.activity.exploreModel.getDataStatus() != RequestState.REQUESTING) {
         HotspotGypsiimapActivity.loadMorePois(this.activity);
      }

   }
}
