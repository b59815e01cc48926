/*
 * On click, logs and asks the user to confirm deleting the friend, with the activity's
 * itemClickListener handling the dialog's action and an empty title passed.
 */
package com.zalrano.view.me;

import android.view.View;

import com.zalrano.elingdi.activity.R;
import com.zalrano.util.Logger;

final class DeleteFriendClickListener implements android.view.View.OnClickListener {
	final MeActivity 	activity;

	DeleteFriendClickListener(MeActivity meactivity) {
		
		activity = meactivity;
	}

	@Override
	public final void onClick(View view) {
		Logger.info(activity.logTag, "select click");
		MeActivity.showNoticeConfirm(activity,
				"", 
				activity.getResources().getString(R.string.TKN_text_viewme_delfriend),
				activity.itemClickListener);
		
	}
}
