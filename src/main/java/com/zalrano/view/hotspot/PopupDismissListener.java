package com.zalrano.view.hotspot;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
   final HotspotTypeActivity activity;

   PopupDismissListener(HotspotTypeActivity activity) {
      this.activity = activity;
   }

   /**
    * Runs access$3900 whenever the popup closes, whatever closed it.
    */
   @Override
   public final void onDismiss() {
      HotspotTypeActivity.access$3900(this.activity);
   }
}
