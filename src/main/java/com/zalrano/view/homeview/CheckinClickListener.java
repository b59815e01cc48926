package com.zalrano.view.homeview;

import android.content.Intent;
import android.view.View;

final class CheckinClickListener implements View.OnClickListener{
	
	final HomeViewActivity activity;
	
	CheckinClickListener(final HomeViewActivity act){
		activity = act;
	}

	@Override
	public void onClick(View v) {
		// Opens the check-in screen with no extras and expects no result.
		// The check-in screen is named, not referenced: it comes into the build with check-in.
		Intent homeviewCheckinIntent = new Intent().setClassName(activity, "com.zalrano.view.checkin.CheckinActivity");
		activity.startActivity(homeviewCheckinIntent);
	} 
}
