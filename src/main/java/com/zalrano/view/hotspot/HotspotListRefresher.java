/*
 * Calls attachPoiUsers on the exploration model and then notifies the adapter, so the list shows
 * the updated data.
 */
package com.zalrano.view.hotspot;

final class HotspotListRefresher implements Runnable {
   final HotspotActivity activity;

   HotspotListRefresher(HotspotActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      this.activity.explorationModel.attachPoiUsers();
      this.activity.adapter.notifyDataSetChanged();
   }
}
