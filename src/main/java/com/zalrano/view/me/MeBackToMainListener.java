/*
 * Click handler that finishes MeActivity and starts MainActivity, looked up by its class name.
 * CLEAR_TOP together with SINGLE_TOP brings an existing MainActivity to the front instead of
 * stacking a new one. Any lookup or start failure is only printed.
 */
package com.zalrano.view.me;

import android.content.Intent;
import android.view.View;

import com.zalrano.lingdi.MainActivity;

final class MeBackToMainListener implements View.OnClickListener {
	final MeActivity activity;

	MeBackToMainListener(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
		try {
			Intent intent = new Intent(activity, Class
					.forName("com.zalrano.lingdi.MainActivity"));

			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// CLEAR_TOP
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

			// The static index is set before the start, so MainActivity can read it when the
			// intent arrives.
			MainActivity.bottomIndex = 0;
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
