/*
 * Finishes the detail screen and brings MainActivity back with its static bottomIndex set to 0.
 * Any failure while starting it is printed, not rethrown.
 */
package com.zalrano.view.homeview;

import android.content.Intent;
import android.view.View;

import com.zalrano.lingdi.MainActivity;

final class BackToMainClickListener implements View.OnClickListener {
	final HomeViewDetailActivity activity;

	BackToMainClickListener(HomeViewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
		try {
			Intent intent = new Intent(activity, MainActivity.class);
			// CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and removes the activities
			// above it.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			MainActivity.bottomIndex = 0;
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
