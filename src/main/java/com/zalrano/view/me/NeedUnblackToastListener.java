/*
 * Click handler that only shows a notice, through MeActivity.showNotice, whose text says to remove
 * the blacklist first.
 */
package com.zalrano.view.me;

import android.view.View;

import com.zalrano.elingdi.activity.R;

final class NeedUnblackToastListener implements View.OnClickListener{

	final MeActivity activity;

	NeedUnblackToastListener(MeActivity meactivity) {
		
		activity = meactivity;
	}

	@Override
	public final void onClick(View view) {
		
		MeActivity.showNotice(activity, activity.getResources().getString(R.string.TKN_text_meview_needunblackfirst));
		
	}
	
}
