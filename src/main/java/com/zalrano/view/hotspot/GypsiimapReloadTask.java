/*
 * Runs the activity's loadLocation when executed, so that call can be scheduled as a Runnable.
 */
package com.zalrano.view.hotspot;

final class GypsiimapReloadTask implements Runnable {
   final HotspotGypsiimapActivity activity;

   GypsiimapReloadTask(HotspotGypsiimapActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      this.activity.loadLocation();
   }
}
