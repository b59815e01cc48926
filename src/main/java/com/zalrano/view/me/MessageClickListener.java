package com.zalrano.view.me;

import android.view.View;

/**
 * The message button of another user's profile: opens the chat with that user.
 */
final class MessageClickListener implements View.OnClickListener {

	final MeActivity activity;

	MessageClickListener(MeActivity meactivity) {
		activity = meactivity;
	}

	@Override
	public final void onClick(View view) {
		MeActivity.sendMessage(activity);
	}
}
