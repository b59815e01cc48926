package com.zalrano.view.hotspot;

import com.zalrano.util.SimplePullDownViewMapView.OnRefreshListioner;

/**
 * Load-more calls access$3000, the same as the bottom button. Refresh calls access$3100.
 */
final class GypsiimapRefreshListener implements OnRefreshListioner {
   final HotspotGypsiimapActivity activity;

   GypsiimapRefreshListener(HotspotGypsiimapActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onLoadMore() {
      HotspotGypsiimapActivity target = this.activity;
      HotspotGypsiimapActivity.access$3000(target);
   }

   @Override
   public final void onRefresh() {
      HotspotGypsiimapActivity target = this.activity;
      HotspotGypsiimapActivity.access$3100(target);
   }
}
