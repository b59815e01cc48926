/*
 * Runnable posted after the popup animation ends: it makes the layout and image clickable again
 * and dismisses the popup window.
 */
package com.zalrano.util;

final class EnableAndDismissRunnable
  implements Runnable
{
  final PopupAnimationListener parent;

  EnableAndDismissRunnable(PopupAnimationListener paramPopupAnimationListener)
  {
    this.parent = paramPopupAnimationListener;
  }

  public final void run()
  {
    this.parent.layout.setClickable(true);
    this.parent.imageView.setClickable(true);
    this.parent.popupWindow.dismiss();
  }
}
