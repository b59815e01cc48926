/*
 * Closes the chooser dialog, makes addFriendButton unclickable, and then sets the activity's black
 * state to 1.
 */
package com.zalrano.view.me;

import android.view.View;

final class TabOneClickListener implements View.OnClickListener {
 

	final MeActivity activity;

	TabOneClickListener(MeActivity meactivity) {
		
		activity = meactivity;
	}

	@Override
	public final void onClick(View v) {
		
		MeActivity.removeChooserDialog(activity);
		activity.addFriendButton.setClickable(false);
		activity.setBlackState(1);
	}
}
