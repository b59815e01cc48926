/*
 * Runnable for the alternate listener: mode 1 starts the image animation on the image view; every
 * other mode dismisses the popup window.
 */
package com.zalrano.util;

final class ImageClickRunnableAlt
  implements Runnable
{
  final ImageClickListenerAlt parent;

  ImageClickRunnableAlt(ImageClickListenerAlt paramImageClickListenerAlt)
  {
    this.parent = paramImageClickListenerAlt;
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
