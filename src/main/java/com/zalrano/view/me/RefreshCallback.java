/*
 * Bottom-button callback that reloads the activity's data only while no refresh progress is
 * showing; a tap during a refresh is only logged.
 */
package com.zalrano.view.me;

import com.zalrano.util.BottomButtonOnClickCallBack;
import com.zalrano.util.Logger;

final class RefreshCallback implements BottomButtonOnClickCallBack{
	final MeActivity activity;

	RefreshCallback(MeActivity me) {
		
		activity = me;
	}

	@Override
	public final void onClick() {
		
		if (activity.isRefreshProgressHidden()) {
			Logger.info("MainActivity", "\t start to refresh MeView");
			activity.loadData(false);
		} else {
			Logger.info("MainActivity", "\t MeView refresh is operating");
		}
	}
}
