package com.zalrano.view.me;

import android.view.View;

final class SendUidClickListener implements View.OnClickListener{

	final MeActivity activity;

	SendUidClickListener(MeActivity meactivity) {
		
		activity = meactivity;
	}

	@Override
	public final void onClick(View view) {
		
		// Passes targetUserId to openUsersFollowedTags rather than a view tag.
		activity.openUsersFollowedTags(activity.targetUserId);
	}
	
}
