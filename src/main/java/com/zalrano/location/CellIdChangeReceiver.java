/*
 * Reacts to the cell-change broadcast that LcsManager registers, fanning the event out to each
 * network lookup: Baidu and the web view are simply restarted, while Google and the Zalrano lookup
 * receive the broadcast's extras.
 */
package com.zalrano.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class CellIdChangeReceiver extends BroadcastReceiver {
	final LcsManager manager;

	CellIdChangeReceiver(LcsManager manager) {
		this.manager = manager;
	}

	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		Log.w("LCSMANAGER", "on recive cellid new "
				+ paramIntent.getExtras().toString());
		LcsManager.requestBaidu();
		LcsManager.requestWebView();
		LcsManager.requestGoogle(paramIntent.getExtras());

		//zalrano
		this.manager.requestZalrano(paramIntent.getExtras());
	}
}
