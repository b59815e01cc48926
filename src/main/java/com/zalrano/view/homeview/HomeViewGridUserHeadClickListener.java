/*
 * Opens the profile screen for a user tapped in the home grid. HomeViewGridAdapter creates each
 * listener with one status, the user's index and a place string. On click it passes the user's
 * profile fields and the status id to MeActivity under the same keys as the list listener, and
 * adds extras for the source page, that index and the place.
 */
package com.zalrano.view.homeview;

import android.content.Intent;
import android.view.View;

import com.zalrano.library.homeview.HomeViewDataStructureStatuses;
import com.zalrano.util.Logger;
import com.zalrano.view.me.MeActivity;

final class HomeViewGridUserHeadClickListener implements View.OnClickListener {
	final HomeViewGridAdapter adapter;
	final HomeViewDataStructureStatuses statuses;
	final int index;
	final String eventAtPlace;

	HomeViewGridUserHeadClickListener(HomeViewGridAdapter paramActivity,
			HomeViewDataStructureStatuses paramStatuses, int paramIndex, String eventAtPlace) {
		this.adapter = paramActivity;
		this.statuses = paramStatuses;
		this.index = paramIndex;
		this.eventAtPlace = eventAtPlace;
	}

	public final void onClick(View paramView) {
		Logger.info("HomeViewAdapterGrid", "\t userHead on Click");
		Intent intent = new Intent(this.adapter.activity, MeActivity.class);
		intent.putExtra("UID", this.statuses.user.id);
		intent.putExtra("USER_NAME", this.statuses.user.name);
		intent.putExtra("USER_HEAD", this.statuses.user.avatarLarge);
		intent.putExtra("USER_AGE", this.statuses.user.age);
		intent.putExtra("USER_GENDER", this.statuses.user.gender);
		intent.putExtra("USER_CONSTELLATION", this.statuses.user.constellation);
		// These three extras, absent from the list listener, carry the source page name, the
		// user's index and the place string.
		intent.putExtra("LAST_PAGE_NAME", "HomeViewAdapterGrid");
		intent.putExtra("USER_INDEX", this.index);
		intent.putExtra("EVENT_ATPLACE", this.eventAtPlace);
		intent.putExtra("USER_DESCRIPTION", this.statuses.user.description);
		intent.putExtra("EVENT_ID", this.statuses.id);
		intent.putExtra("USER_BACKGROUND", this.statuses.user.bgpic);// 用户大背景
		this.adapter.activity.startActivity(intent);
	}
}
