/*
 * Makes addFriendButton unclickable, closes the chooser through removeChooserDialogOnCancel, and
 * then sets the black state to 0.
 */
package com.zalrano.view.me;

import android.view.View;

final class TabZeroClickListener implements View.OnClickListener{

	final MeActivity activity;

	TabZeroClickListener(MeActivity meactivity) {
		
		activity = meactivity;
	}

	@Override
	public final void onClick(View v) {
		
		activity.addFriendButton.setClickable(false);
		MeActivity.removeChooserDialogOnCancel(activity);
		activity.setBlackState(0);
	}
}
