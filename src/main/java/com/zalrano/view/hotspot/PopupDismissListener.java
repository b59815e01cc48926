package com.zalrano.view.hotspot;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
   final HotspotTypeActivity activity;

   PopupDismissListener(HotspotTypeActivity activity) {
      this.activity = activity;
   }

   /**
    * Runs clearPopupShowing whenever the popup closes, whatever closed it.
    */
   @Override
   public final void onDismiss() {
      HotspotTypeActivity.clearPopupShowing(this.activity);
   }
}
