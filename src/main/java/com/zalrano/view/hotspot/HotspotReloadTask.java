/*
 * Starts a POI load with a fixed "0" argument when the activity knows both coordinates, or
 * whenever forceLoad is set. Otherwise it does nothing.
 */
package com.zalrano.view.hotspot;

final class HotspotReloadTask implements Runnable {
   final HotspotActivity activity;
   final boolean forceLoad;
   final boolean animate;

   HotspotReloadTask(HotspotActivity activity, boolean forceLoad, boolean animate) {
      this.activity = activity;
      this.forceLoad = forceLoad;
      this.animate = animate;
   }

   @Override
   public final void run() {
      // A forced load goes ahead even if latitude or longitude is still null, and passes those
      // nulls to loadPois.
      if((this.activity.latitude != null && this.activity.longitude != null) || this.forceLoad) {
         this.activity.progressBar.setVisibility(0);
         this.activity.explorationModel.loadPois(this.activity.latitude, this.activity.longitude, this.activity.fromZalrano, String.valueOf(0), this.forceLoad, this.animate);
      }

   }
}
