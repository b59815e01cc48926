package com.zalrano.view.homeview;

import android.view.View;

/**
 * The confirm button of the delete-reply dialog: deletes the reply chosen in the row menu.
 */
final class DeleteReplyClickListener implements View.OnClickListener {
	final HomeViewDetailActivity activity;

	DeleteReplyClickListener(HomeViewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.dismissProgressDialog();
		activity.deleteReply(activity.cid);
	}
}
