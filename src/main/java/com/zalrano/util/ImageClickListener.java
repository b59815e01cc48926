/*
 * Click listener that posts an image-click runnable to the handler, which reads this listener's
 * fields on the handler's thread; with mode fixed at 2 the runnable dismisses the popup window
 * rather than starting the animation.
 */
package com.zalrano.util;

import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.PopupWindow;

final class ImageClickListener
  implements View.OnClickListener
{
  final AnimationSet animationSet;
  final Handler handler;
  final int mode;
  final ImageView imageView;
  final PopupWindow popupWindow;

  ImageClickListener(Handler paramHandler, ImageView paramImageView, AnimationSet paramAnimationSet, PopupWindow paramPopupWindow)
  {
    this.handler = paramHandler;
    this.mode = 2;
    this.imageView = paramImageView;
    this.animationSet = paramAnimationSet;
    this.popupWindow = paramPopupWindow;
  }

  public final void onClick(View paramView)
  {
    this.handler.post(new ImageClickRunnable(this));
  }
}
