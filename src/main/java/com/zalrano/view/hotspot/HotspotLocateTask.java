/*
 * Starts location requests by calling LcsManager's static requestBaidu and then requestWebView, in
 * that order, each time it runs.
 */
package com.zalrano.view.hotspot;

import com.zalrano.location.LcsManager;

final class HotspotLocateTask implements Runnable {
   final HotspotActivity activity;

   HotspotLocateTask(HotspotActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      LcsManager manager = this.activity.locationModel;
      LcsManager.requestBaidu();
      LcsManager managerAgain = this.activity.locationModel;
      LcsManager.requestWebView();
   }
}
