/*
 * On click, plays the flip-in animation on the top bar's right button and the activity's animation
 * set on the list layout. Both animations must already exist in the activity.
 */
package com.zalrano.view.homeview;

import android.view.View;

import com.zalrano.util.Logger;

final class RightButtonClickListener implements View.OnClickListener{
	
	final HomeViewActivity activity;
	
	RightButtonClickListener(final HomeViewActivity act){
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		Logger.info("HomeViewActivity", "On right button click.");
		activity.topBarRightButton.startAnimation(activity.flipInAnimation);
		activity.listLayout.startAnimation(activity.animationSet);
	}
}
