/*
 * Animation listener that, when an animation ends, clears the animation from the activity's list
 * layout. Start and repeat events are ignored.
 */
package com.zalrano.view.homeview;

import android.view.animation.Animation;

final class ClearSecondAnimationListener implements Animation.AnimationListener {
	final HomeViewActivity activity;

	ClearSecondAnimationListener(HomeViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.listLayout.clearAnimation();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
