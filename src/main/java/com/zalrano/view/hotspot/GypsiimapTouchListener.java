/*
 * Any touch on the attached view closes the activity's popup. Returning true consumes the event,
 * so the view's own touch handling never runs.
 */
package com.zalrano.view.hotspot;

import android.view.MotionEvent;
import android.view.View;

final class GypsiimapTouchListener implements View.OnTouchListener {
   final HotspotGypsiimapActivity activity;

   GypsiimapTouchListener(HotspotGypsiimapActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      this.activity.removePopupView();
      return true;
   }
}
