/*
 * Click handler that only shows an alert whose text says the friend must be deleted first.
 */
package com.zalrano.view.me;

import android.view.View;

import com.zalrano.elingdi.activity.R;

final class NeedDelFriendListener implements View.OnClickListener{

	final MeActivity activity;

	NeedDelFriendListener(MeActivity meactivity) {
		
		activity = meactivity;
	}

	@Override
	public final void onClick(View view) {
		
		MeActivity.showAlert(activity, activity.getResources().getString(R.string.TKN_text_meview_needdelfriendfirst));
	}
}
