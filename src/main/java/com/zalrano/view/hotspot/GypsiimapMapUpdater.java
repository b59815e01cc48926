/*
 * Applies a finished explore request to the map and the list. Both branches process the data, mark
 * the model finished and add the nearby category. Cached data then triggers loadLocation for fresh
 * data. Live data redraws the POI markers, frames them, adopts the server position and caches the
 * raw response. Finally the empty or non-empty views, the pull-down state and the list are
 * updated.
 */
package com.zalrano.view.hotspot;

import com.zalrano.gypsiimap.MapPosition;
import com.zalrano.library.exploration.Exploration;
import com.zalrano.request.RequestState;

import java.util.Iterator;

final class GypsiimapMapUpdater implements Runnable {
   final HotspotGypsiimapActivity activity;

   GypsiimapMapUpdater(HotspotGypsiimapActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      // Cached results reach the list but place no markers on the map.
      if(this.activity.exploreModel.getDataStatus().equals(RequestState.CACHEDATA_IN)) {
         this.activity.exploreModel.processData();
         this.activity.exploreModel.markFinished();
         HotspotGypsiimapActivity.addNearbyCategory(this.activity);
         this.activity.loadLocation();
      } else {
         this.activity.exploreModel.processData();
         this.activity.exploreModel.markFinished();
         HotspotGypsiimapActivity.addNearbyCategory(this.activity);
         this.activity.progressBar.setVisibility(8);
         this.activity.poiOverlay.clearMarkers();
         HotspotGypsiimapActivity.addCurrentPositionMarker(this.activity);
         Iterator iterator = this.activity.exploreModel.getPois().iterator();
         // Bounds start at the opposite extremes in microdegrees (plus or minus 90 and 180
         // million), so the first POI sets all four.
         int maxLat = -90000000;
         int minLon = 180000000;
         int minLat = 90000000;
         int maxLon = -180000000;

         while(iterator.hasNext()) {
            Exploration exploration = (Exploration)iterator.next();
            // Degrees are scaled to integer microdegrees and truncated, e.g. 31.230416 becomes
            // 31230416.
            int lat = (int)(exploration.latitude * 1000000.0D);
            int lon = (int)(exploration.longitude * 1000000.0D);
            MapPosition position = new MapPosition(lat, lon);
            this.activity.addPoiOverlay(position, exploration.name, exploration.address, exploration.id);
            maxLat = Math.max(maxLat, lat);
            minLon = Math.min(minLon, lon);
            minLat = Math.min(minLat, lat);
            maxLon = Math.max(maxLon, lon);
         }

         // With no POIs the bounds keep their start values, giving a center of 0,0 and spans of
         // 216000000 and 432000000.
         int centerLat = (maxLat + minLat) / 2;
         int centerLon = (minLon + maxLon) / 2;
         // Each span gets a 20% margin, e.g. 1000000 becomes 1200000.
         int latSpan = (int)(Math.abs(maxLat - minLat) * 1.2D);
         int lonSpan = (int)(Math.abs(maxLon - minLon) * 1.2D);
         this.activity.mapView.panBy(centerLat, centerLon);
         this.activity.mapView.nudgeBy(latSpan, lonSpan);
         this.activity.mapView.postInvalidate();
         this.activity.lat = this.activity.exploreModel.getLatitude();
         this.activity.lon = this.activity.exploreModel.getLongitude();
         // After a live load the position comes from the model and the source flag becomes "1".
         this.activity.fromZalrano = "1";
         String response = this.activity.exploreModel.getResponse().toString();
         if(response != null && response.length() > 0) {
            this.activity.exploreModel.saveCache(response);
         }
      }

      // hasData decides whether pull-down loading stays enabled. An empty result turns it off.
      if(this.activity.exploreModel.getPois().size() > 0) {
         this.activity.hereNowText.setVisibility(0);
         this.activity.noContentText.setVisibility(8);
         this.activity.pullDownView.setHasMore(this.activity.exploreModel.hasData());
      } else {
         this.activity.hereNowText.setVisibility(8);
         this.activity.noContentText.setVisibility(0);
         this.activity.pullDownView.setHasMore(false);
      }

      this.activity.adapter.notifyDataSetChanged();
      this.activity.pullDownView.onRefreshComplete();
   }
}
