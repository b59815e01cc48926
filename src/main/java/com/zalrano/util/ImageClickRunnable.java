/*
 * Runnable that, by its listener's mode, either starts the image animation (mode 1) or dismisses
 * the popup window (any other mode).
 */
package com.zalrano.util;

final class ImageClickRunnable
  implements Runnable
{
  final ImageClickListener parent;

  ImageClickRunnable(ImageClickListener paramImageClickListener)
  {
    this.parent = paramImageClickListener;
  }

  public final void run()
  {
    if (this.parent.mode == 1)
    {
      this.parent.imageView.startAnimation(this.parent.animationSet);
      return;
    }
    this.parent.popupWindow.dismiss();
  }
}
