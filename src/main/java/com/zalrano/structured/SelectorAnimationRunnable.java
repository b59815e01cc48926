/*
 * Starts a prepared translate animation on the swiper's selector view when run; it is posted
 * through the swiper's handler.
 */
package com.zalrano.structured;

import android.view.animation.TranslateAnimation;

final class SelectorAnimationRunnable implements Runnable
{
	final ZalranoSwiper swiper;
	final TranslateAnimation animation;
	
	SelectorAnimationRunnable(final ZalranoSwiper swiper,final TranslateAnimation animation) 
	{
		this.swiper = swiper;
		this.animation = animation;
	}
	
	@Override
	public final void run()
	{
		this.swiper._selectorView.startAnimation(this.animation);
	}
}
