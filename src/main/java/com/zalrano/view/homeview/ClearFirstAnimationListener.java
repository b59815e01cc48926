/*
 * Animation listener that, when an animation ends, clears the animation from the activity's
 * top-bar right button so the finished animation no longer stays attached to it.
 */
package com.zalrano.view.homeview;

import android.view.animation.Animation;

final class ClearFirstAnimationListener implements Animation.AnimationListener {
	final HomeViewActivity activity;

	ClearFirstAnimationListener(HomeViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.topBarRightButton.clearAnimation();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
