/*
 * Animation listener that blocks clicks on a layout and its image view for the length of an
 * animation.
 */
package com.zalrano.util;

import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

final class LayoutImageAnimationListener
  implements Animation.AnimationListener
{
  final ImageView imageView;
  final RelativeLayout layout;

  LayoutImageAnimationListener(RelativeLayout paramRelativeLayout, ImageView paramImageView)
  {
    this.layout = paramRelativeLayout;
    this.imageView = paramImageView;
  }

  public final void onAnimationEnd(Animation paramAnimation)
  {
    // Re-enabling here pairs with the disable in onAnimationStart; without it both views would
    // stay unclickable.
    this.layout.setClickable(true);
    this.imageView.setClickable(true);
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
