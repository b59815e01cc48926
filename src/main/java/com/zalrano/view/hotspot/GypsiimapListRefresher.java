/*
 * Calls the model's attachPoiUsers and then notifies the adapter, so the list redraws from the
 * model's updated data.
 */
package com.zalrano.view.hotspot;

final class GypsiimapListRefresher implements Runnable {
   final HotspotGypsiimapActivity activity;

   GypsiimapListRefresher(HotspotGypsiimapActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      this.activity.exploreModel.attachPoiUsers();
      this.activity.adapter.notifyDataSetChanged();
   }
}
