/*
 * Click listener that dismisses the hotspot dialog it was built with, whatever view was clicked.
 */
package com.zalrano.util;

import android.view.View;

final class HotspotDialogClickListener
  implements View.OnClickListener
{
  final DialogHotspotType hotspotDialog;

  HotspotDialogClickListener(DialogHotspotType paramDialogHotspotType)
  {
    this.hotspotDialog = paramDialogHotspotType;
  }

  public final void onClick(View paramView)
  {
    this.hotspotDialog.dismiss();
  }
}
