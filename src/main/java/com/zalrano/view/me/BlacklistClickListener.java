/*
 * Click handler for the blacklist setting: a view with a non-empty tag gets the unblacklist
 * confirmation, and any other view gets the blacklist question.
 */
package com.zalrano.view.me;

import android.view.View;

import com.zalrano.elingdi.activity.R;
import com.zalrano.util.Logger;

final class BlacklistClickListener implements View.OnClickListener{

	final MeActivity activity;

	BlacklistClickListener(MeActivity meactivity) {
		
		activity = meactivity;
	}

	@Override
	public final void onClick(View view) {
		Logger.info(activity.logTag, "_clickListenerConfigBlackList click");
		// A null tag and a tag whose text is empty both lead to the blacklist question; each
		// dialog's action is the listener passed as its last argument.
		if(view.getTag() != null && view.getTag().toString().length() > 0){
		    MeActivity.showConfirm(activity,
		            "",
		            activity.getResources().getString(R.string.TKN_text_viewme_config_unblacklist),
		            activity.pastByClickListener);
		}else{
		    MeActivity.showQuestion(activity,
		            "",
		            activity.getResources().getString(R.string.TKN_text_viewme_config_blacklist),
		            activity.sinaBindClickListener);
		}
	}
	
}
