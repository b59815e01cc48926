/*
 * Opens the profile screen for the author of one list item when its avatar is tapped. The adapter
 * creates one listener per bound row, capturing that row's status. On click it copies the user's
 * id, name, avatar, age, gender, constellation, description and background, plus the status id,
 * into intent extras under fixed keys. It then starts MeActivity from the adapter's activity.
 */
package com.zalrano.view.homeview;

import android.content.Intent;
import android.view.View;

import com.zalrano.library.homeview.HomeViewDataStructureStatuses;
import com.zalrano.util.Logger;
import com.zalrano.view.me.MeActivity;

final class HomeViewAdapterUserHeadClickListener implements View.OnClickListener {
	final HomeViewAdapter adapter;
	final HomeViewDataStructureStatuses statuses;

	HomeViewAdapterUserHeadClickListener(HomeViewAdapter paramActivity,
			HomeViewDataStructureStatuses paramStatuses) {
		this.adapter = paramActivity;
		this.statuses = paramStatuses;
	}

	public final void onClick(View paramView) {
		Logger.info("HomeViewAdapter", "\t userHead on Click");
		Intent intent = new Intent(this.adapter.activity, MeActivity.class);
		intent.putExtra("UID", this.statuses.user.id);
		intent.putExtra("USER_NAME", this.statuses.user.name);
		intent.putExtra("USER_HEAD", this.statuses.user.avatarLarge);
		intent.putExtra("USER_AGE", this.statuses.user.age);
		intent.putExtra("USER_GENDER", this.statuses.user.gender);
		intent.putExtra("USER_CONSTELLATION", this.statuses.user.constellation);
		intent.putExtra("USER_DESCRIPTION", this.statuses.user.description);
		// EVENT_ID is the status's own id, while every other extra comes from its user.
		intent.putExtra("EVENT_ID", this.statuses.id);
		intent.putExtra("USER_BACKGROUND", this.statuses.user.bgpic);// 用户大背景
		this.adapter.activity.startActivity(intent);
	}
}
