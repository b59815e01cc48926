package com.zalrano.view.me;

import android.view.View;

final class SendUidClickListener implements View.OnClickListener{

	final MeActivity activity;

	SendUidClickListener(MeActivity meactivity) {
		
		activity = meactivity;
	}

	@Override
	public final void onClick(View view) {
		
		// Shows the head passed in from the previous page, rather than a view tag.
		MeActivity.showBigHead(activity, activity.userHeadUrl);
	}
	
}
