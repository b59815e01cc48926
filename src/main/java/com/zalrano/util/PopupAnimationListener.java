/*
 * Animation listener that blocks taps on a layout and its image during an animation and, 20 ms
 * after the end, restores them and closes the popup.
 */
package com.zalrano.util;

import android.os.Handler;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

final class PopupAnimationListener
  implements Animation.AnimationListener
{
  final Handler handler;
  final ImageView imageView;
  final RelativeLayout layout;
  final PopupWindow popupWindow;

  PopupAnimationListener(RelativeLayout paramRelativeLayout, ImageView paramImageView, Handler paramHandler, PopupWindow paramPopupWindow)
  {
    this.layout = paramRelativeLayout;
    this.imageView = paramImageView;
    this.handler = paramHandler;
    this.popupWindow = paramPopupWindow;
  }

  public final void onAnimationEnd(Animation paramAnimation)
  {
    // The close runs through the handler rather than inline, so the dismiss happens after this
    // callback returns.
    this.handler.postDelayed(new EnableAndDismissRunnable(this), 20L);
  }

  public final void onAnimationRepeat(Animation paramAnimation)
  {
  }

  public final void onAnimationStart(Animation paramAnimation)
  {
    this.layout.setClickable(false);
    this.imageView.setClickable(false);
  }
}
