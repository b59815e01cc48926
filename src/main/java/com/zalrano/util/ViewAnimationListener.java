/*
 * Animation listener that makes a view unclickable while it animates and, at the end, clears the
 * animation and makes it clickable again.
 */
package com.zalrano.util;

import android.view.View;
import android.view.animation.Animation;

final class ViewAnimationListener
  implements Animation.AnimationListener
{
  final View view;

  ViewAnimationListener(View paramView)
  {
    this.view = paramView;
  }

  public final void onAnimationEnd(Animation paramAnimation)
  {
    this.view.clearAnimation();
    this.view.setClickable(true);
  }

  public final void onAnimationRepeat(Animation paramAnimation)
  {
  }

  public final void onAnimationStart(Animation paramAnimation)
  {
    this.view.setClickable(false);
  }
}
