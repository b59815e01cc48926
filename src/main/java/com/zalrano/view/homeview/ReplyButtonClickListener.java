package com.zalrano.view.homeview;

import android.view.View;

final class ReplyButtonClickListener implements View.OnClickListener {
	final HomeViewDetailActivity activity;

	ReplyButtonClickListener(HomeViewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Reply state is reset before the reply to activity.cid starts.
		activity.dismissWaitingDialog();
		activity.openReplyEdit(activity.eventId, activity.cid, activity.replyName);

	}
}
