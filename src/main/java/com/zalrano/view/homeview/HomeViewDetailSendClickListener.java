package com.zalrano.view.homeview;

import android.view.View;

final class HomeViewDetailSendClickListener implements View.OnClickListener {

	final HomeViewDetailActivity activity;

	HomeViewDetailSendClickListener(HomeViewDetailActivity homeViewDetailActivity) {
		activity = homeViewDetailActivity;
	}

	public final void onClick(View v) {

		// A null or empty picture URL does nothing. Otherwise the work is posted to the activity's
		// handler.
		if (this.activity.picUrl != null
				&& this.activity.picUrl.length() > 0) {
			this.activity.getHandler().post(new DetailReloadTask(this));
		}
	}
}
