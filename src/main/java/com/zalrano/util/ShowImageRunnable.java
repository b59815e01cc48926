/*
 * Runnable that makes the image view visible (0 is View.VISIBLE) and then starts the animation set
 * on it.
 */
package com.zalrano.util;

import android.view.animation.AnimationSet;
import android.widget.ImageView;

final class ShowImageRunnable
  implements Runnable
{
  final AnimationSet animationSet;
  final ImageView imageView;

  ShowImageRunnable(ImageView paramImageView, AnimationSet paramAnimationSet)
  {
    this.imageView = paramImageView;
    this.animationSet = paramAnimationSet;
  }

  public final void run()
  {
    this.imageView.setVisibility(0);
    this.imageView.startAnimation(this.animationSet);
  }
}
