package com.zalrano.view.hotspot;

final class TypeDataUpdater implements Runnable {
   final HotspotTypeActivity activity;

   TypeDataUpdater(HotspotTypeActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      this.activity.model.processData();
      this.activity.adapter.notifyDataSetChanged();
      // Cached data ends the refresh only if it has items, then calls startLoad with both flags
      // false.
      if(this.activity.model.fromCache) {
         if(this.activity.model.getPois().size() > 0) {
            this.activity.finishRefresh();
         }

         HotspotTypeActivity.startLoad(this.activity, false, false);
      } else {
         this.activity.finishRefresh();
         String longitude = this.activity.model.getLongitude();
         String latitude = this.activity.model.getLatitude();
         // Server coordinates replace the activity's only when both are non-empty. fromZalrano is
         // then set to "1".
         if(longitude != null && longitude.length() > 0 && latitude != null && latitude.length() > 0) {
            this.activity.lon = longitude;
            this.activity.lat = latitude;
            this.activity.fromZalrano = "1";
         }

         String response = this.activity.model.getResponse().toString();
         // Only a non-empty response is written to the cache.
         if(response != null && response.length() > 0) {
            this.activity.model.saveCache(response);
         }
      }

   }
}
