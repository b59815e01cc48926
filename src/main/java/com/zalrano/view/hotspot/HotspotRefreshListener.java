/*
 * Connects the pull-down view to the hotspot activity. Each gesture calls a static activity method
 * directly, with no check of the request state.
 */
package com.zalrano.view.hotspot;

import com.zalrano.util.SimplePullDownViewMapView.OnRefreshListioner;

/**
 * Load-more calls reload, the same as the bottom button. Refresh calls startLocating.
 */
final class HotspotRefreshListener implements OnRefreshListioner {
   final HotspotActivity activity;

   HotspotRefreshListener(HotspotActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onLoadMore() {
      HotspotActivity target = this.activity;
      HotspotActivity.reload(target);
   }

   @Override
   public final void onRefresh() {
      HotspotActivity target = this.activity;
      HotspotActivity.startLocating(target);
   }
}
