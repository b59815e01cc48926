/*
 * Click handler for the detail screen: on tap it takes the event detail currently held by the
 * activity's detail model and passes it to the activity's openCheckinDetail.
 */
package com.zalrano.view.homeview;

import android.view.View;

import com.zalrano.library.homeview.EventDetail;

final class EventDetailClickListener implements View.OnClickListener {
	EventDetailClickListener(HomeViewDetailActivity homeViewDetailActivity) {
		this.activity = homeViewDetailActivity;
	}

	public final void onClick(View v) {
		EventDetail userdetail = this.activity.detailModel.getEventDetail();
		this.activity.openCheckinDetail(userdetail);
	}

	final HomeViewDetailActivity activity;
}
