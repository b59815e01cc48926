/*
 * On click, opens CheckinActivity from the home view with an intent that carries no extras.
 */
package com.zalrano.view.homeview;

import android.content.Intent;
import android.view.View;

import com.zalrano.view.checkin.CheckinActivity;

final class CheckinClickListener implements View.OnClickListener{
	
	final HomeViewActivity activity;
	
	CheckinClickListener(final HomeViewActivity act){
		activity = act;
	}

	@Override
	public void onClick(View v) {
		Intent homeviewCheckinIntent = new Intent(activity, CheckinActivity.class);
		activity.startActivity(homeviewCheckinIntent);
	} 
}
