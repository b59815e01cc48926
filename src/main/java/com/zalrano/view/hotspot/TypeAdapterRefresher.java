/*
 * Calls the model's attachPoiUsers and then notifies the adapter, so the type list redraws with
 * the updated data.
 */
package com.zalrano.view.hotspot;

final class TypeAdapterRefresher implements Runnable {
   final HotspotTypeActivity activity;

   TypeAdapterRefresher(HotspotTypeActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      this.activity.model.attachPoiUsers();
      this.activity.adapter.notifyDataSetChanged();
   }
}
