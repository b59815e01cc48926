/*
 * Dismiss listener that calls onBigImageDismissed on the animation utility when the popup closes.
 */
package com.zalrano.util;

import android.widget.PopupWindow;

final class PopupDismissListener
  implements PopupWindow.OnDismissListener
{
  public final void onDismiss()
  {
    AnimationCommonUseUtil.onBigImageDismissed();
  }
}
