/*
 * When the map's info bubble is tapped, reads the URL of the bubble's target and opens the POI
 * detail for it. A null or empty URL makes the tap do nothing.
 */
package com.zalrano.view.hotspot;

import com.zalrano.mapview.zalrano.MapInfoBubble;
import com.zalrano.mapview.zalrano.TapListener;

final class GypsiimapUrlListener implements TapListener {
   final HotspotGypsiimapActivity activity;

   GypsiimapUrlListener(HotspotGypsiimapActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onTap() {
      String url = MapInfoBubble.getInstance(this.activity.mapView).getTarget().getUrl();
      if(url != null && url.length() > 0) {
         HotspotGypsiimapActivity.openPoiDetail(this.activity, url);
      }

   }
}
