/*
 * Animation listener attached to the selector slide. It only logs when the slide ends and ignores
 * start and repeat.
 */
package com.zalrano.structured;

import android.util.Log;
import android.view.animation.Animation;

final class SelectorAnimationListener implements Animation.AnimationListener
{
	final ZalranoSwiper swiper;
	SelectorAnimationListener(final ZalranoSwiper swiper) {
		this.swiper = swiper;
	}
	@Override
	public final void onAnimationEnd(final Animation animation)
	{
		Log.d("ZalranoSwiper", "onAnimationEnd");
	}
	@Override
	public final void onAnimationRepeat(final Animation animation)
	{
		
	}
	@Override
	public final void onAnimationStart(final Animation animation)
	{
		
	}
}
