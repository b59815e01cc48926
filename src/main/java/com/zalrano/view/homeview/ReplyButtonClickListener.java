package com.zalrano.view.homeview;

import android.view.View;

final class ReplyButtonClickListener implements View.OnClickListener {
	final HomeViewDetailActivity activity;

	ReplyButtonClickListener(HomeViewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Reply state is reset before startReply reads activity.replyId.
		HomeViewDetailActivity.resetReplyState(activity);
		activity.startReply(activity.replyId);

	}
}
