/*
 * Click handler that sends the retry tap on MeActivity to openFindFriends rather than to a data
 * reload.
 */
package com.zalrano.view.me;

import android.view.View;

final class MeRetryClickListener implements View.OnClickListener {
	final MeActivity activity;

	MeRetryClickListener(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.openFindFriends();
	}
}
