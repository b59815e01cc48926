/*
 * Applies a finished exploration request to the Google map and the list. Both branches process the
 * data, mark the model finished and add the nearby category. Cached data then calls locateAndLoad
 * for a fresh result. Live data rebuilds the overlays, centers and zooms the map on the POIs,
 * adopts the server position and caches the response. Last, the empty or non-empty views and the
 * pull-down state are set.
 */
package com.zalrano.view.hotspot;

import com.google.android.maps.GeoPoint;
import com.zalrano.library.exploration.Exploration;
import com.zalrano.request.RequestState;

import java.util.Iterator;
import java.util.List;

final class HotspotMapUpdater implements Runnable {
   final HotspotActivity activity;

   HotspotMapUpdater(HotspotActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      // A cached result gets no overlays on the map.
      if(this.activity.explorationModel.getDataStatus().equals(RequestState.CACHEDATA_IN)) {
         this.activity.explorationModel.processData();
         this.activity.explorationModel.markFinished();
         HotspotActivity.addNearbyCategory(this.activity);
         this.activity.locateAndLoad();
      } else {
         this.activity.explorationModel.processData();
         this.activity.explorationModel.markFinished();
         HotspotActivity.addNearbyCategory(this.activity);
         this.activity.progressBar.setVisibility(8);
         // Clearing the shared overlay list drops every marker, so the current-position overlay is
         // added back first.
         List overlayList = this.activity.overlays;
         overlayList.clear();
         HotspotActivity.addCurrentPositionOverlay(this.activity);
         Iterator iterator = this.activity.explorationModel.getPois().iterator();
         // Bounds start at the opposite extremes in microdegrees, so the first POI sets all four.
         int maxLat = -90000000;
         int minLon = 180000000;
         int minLat = 90000000;
         int maxLon = -180000000;

         while(iterator.hasNext()) {
            Exploration exploration = (Exploration)iterator.next();
            // Degrees become truncated microdegrees, e.g. 31.2 gives 31200000.
            int lat = (int)(exploration.latitude * 1000000.0D);
            int lon = (int)(exploration.longitude * 1000000.0D);
            GeoPoint point = new GeoPoint(lat, lon);
            this.activity.addPoiOverlay(point, exploration.name, exploration.id);
            maxLat = Math.max(maxLat, lat);
            minLon = Math.min(minLon, lon);
            minLat = Math.min(minLat, lat);
            maxLon = Math.max(maxLon, lon);
         }

         // For POIs at latitudes 31000000 and 31200000 the center is 31100000, and the span of
         // 200000 becomes 240000 after the 20% margin.
         int centerLat = (maxLat + minLat) / 2;
         int centerLon = (minLon + maxLon) / 2;
         GeoPoint center = new GeoPoint(centerLat, centerLon);
         int latSpan = (int)(Math.abs(maxLat - minLat) * 1.2D);
         int lonSpan = (int)(Math.abs(maxLon - minLon) * 1.2D);
         this.activity.mapView.getController().animateTo(center);
         // zoomToSpan takes spans in microdegrees. With no POIs the spans are 216000000 and
         // 432000000 around 0,0.
         this.activity.mapView.getController().zoomToSpan(latSpan, lonSpan);
         // After a live load the model's position replaces the activity's, and the source flag
         // becomes "1".
         this.activity.latitude = this.activity.explorationModel.getLatitude();
         this.activity.longitude = this.activity.explorationModel.getLongitude();
         this.activity.fromZalrano = "1";
         String response = this.activity.explorationModel.getResponse().toString();
         if(response != null && response.length() > 0) {
            this.activity.explorationModel.saveCache(response);
         }
      }

      if(this.activity.explorationModel.getPois().size() > 0) {
         this.activity.hereingNowText.setVisibility(0);
         this.activity.noContentText.setVisibility(8);
         // The adapter is refreshed only when there are POIs. hasData decides whether pull-down
         // loading continues.
         this.activity.pullDownView.setHasMore(this.activity.explorationModel.hasData());
         this.activity.adapter.notifyDataSetChanged();
      } else {
         this.activity.hereingNowText.setVisibility(8);
         this.activity.noContentText.setVisibility(0);
         this.activity.pullDownView.setHasMore(false);
      }

      this.activity.pullDownView.onRefreshComplete();
   }
}
