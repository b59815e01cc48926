/*
 * Click listener that defers handling to the handler by posting a runnable that reads these
 * fields; mode is initialised to 2 at declaration, which sends that runnable to its popup-dismiss
 * branch.
 */
package com.zalrano.util;

import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.PopupWindow;

final class ImageClickListenerAlt
  implements View.OnClickListener
{
  final AnimationSet animationSet;
  final Handler handler;
  final int mode = 2;
  final ImageView imageView;
  final PopupWindow popupWindow;

  ImageClickListenerAlt(Handler paramHandler, ImageView paramImageView, AnimationSet paramAnimationSet, PopupWindow paramPopupWindow)
  {
    this.handler = paramHandler;
    this.imageView = paramImageView;
    this.animationSet = paramAnimationSet;
    this.popupWindow = paramPopupWindow;
  }

  public final void onClick(View paramView)
  {
    this.handler.post(new ImageClickRunnableAlt(this));
  }
}
