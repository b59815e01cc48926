/*
 * Connects the pull-down view to the map activity. Each gesture goes straight to a static activity
 * method and does not check the request state first.
 */
package com.zalrano.view.hotspot;

import com.zalrano.util.SimplePullDownViewMapView.OnRefreshListioner;

/**
 * Load-more calls loadMorePois, the same as the bottom button. Refresh calls startLocating.
 */
final class GypsiimapRefreshListener implements OnRefreshListioner {
   final HotspotGypsiimapActivity activity;

   GypsiimapRefreshListener(HotspotGypsiimapActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onLoadMore() {
      HotspotGypsiimapActivity target = this.activity;
      HotspotGypsiimapActivity.loadMorePois(target);
   }

   @Override
   public final void onRefresh() {
      HotspotGypsiimapActivity target = this.activity;
      HotspotGypsiimapActivity.startLocating(target);
   }
}
