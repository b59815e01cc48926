/*
 * Closes the chooser dialog, makes the block-friend button unclickable, and then starts deleting
 * the friend through the activity.
 */
package com.zalrano.view.me;

import android.view.View;

final class FollowTabClickListener implements View.OnClickListener {

	final MeActivity activity;

	FollowTabClickListener(MeActivity meactivity) {
		
		activity = meactivity;
	}

	@Override
	public final void onClick(View v) {
		
		MeActivity.removeChooserDialogAfterPick(activity);
		activity.blockFriendButton.setClickable(false);
		activity.deleteFriend();
	}
}
