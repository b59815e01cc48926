package com.zalrano.view.hotspot;

import com.zalrano.util.SimplePullDownViewMapView.OnRefreshListioner;

/**
 * Load-more calls access$3300, the same as the bottom button. Refresh calls access$3400.
 */
final class HotspotRefreshListener implements OnRefreshListioner {
   final HotspotActivity activity;

   HotspotRefreshListener(HotspotActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onLoadMore() {
      HotspotActivity target = this.activity;
      HotspotActivity.access$3300(target);
   }

   @Override
   public final void onRefresh() {
      HotspotActivity target = this.activity;
      HotspotActivity.access$3400(target);
   }
}
