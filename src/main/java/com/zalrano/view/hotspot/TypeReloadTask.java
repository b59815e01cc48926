/*
 * Loads explorations of the activity's current category unless the model is already loading, so a
 * repeat request during a load does nothing.
 */
package com.zalrano.view.hotspot;

final class TypeReloadTask implements Runnable {
   final HotspotTypeActivity activity;
   final boolean forceLoad;
   final boolean animate;

   TypeReloadTask(HotspotTypeActivity activity, boolean forceLoad, boolean animate) {
      this.activity = activity;
      this.forceLoad = forceLoad;
      this.animate = animate;
   }

   @Override
   public final void run() {
      if(!this.activity.model.isLoading()) {
         this.activity.showRefreshProgress();
         // Progress is shown before this check, so a missing coordinate without forceLoad returns
         // with progress still showing. A forced load passes null coordinates on.
         if((this.activity.lat == null || this.activity.lon == null) && !this.forceLoad) {
            return;
         }

         this.activity.model.loadExplorationTypes(this.activity.lat, this.activity.lon, this.activity.fromZalrano, this.activity.category.id, this.forceLoad, this.animate);
      }

   }
}
