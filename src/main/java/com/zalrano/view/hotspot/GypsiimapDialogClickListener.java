/*
 * Opens the activity's managed dialog with id 1005, the same id the item click listener removes.
 */
package com.zalrano.view.hotspot;

import android.view.View;

final class GypsiimapDialogClickListener implements View.OnClickListener {
   final HotspotGypsiimapActivity activity;

   GypsiimapDialogClickListener(HotspotGypsiimapActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.showDialog(1005);
   }
}
