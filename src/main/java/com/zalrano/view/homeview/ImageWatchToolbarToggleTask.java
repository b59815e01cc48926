/*
 * Toggles the viewer's top buttons and bottom layout together, using only the top bar to decide.
 */
package com.zalrano.view.homeview;

import android.view.View;

import com.zalrano.util.Logger;

final class ImageWatchToolbarToggleTask implements Runnable {
	final HomeViewImageWatchActivity activity;

	ImageWatchToolbarToggleTask(HomeViewImageWatchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Logger.info(activity.tag, "top_rl.isShown(): " + activity.topBarButtons.isShown());
		// isShown is also false when an ancestor is hidden, and in that case both bars are made
		// VISIBLE.
		if (activity.topBarButtons.isShown()) {
			activity.topBarButtons.setVisibility(View.GONE);
			activity.bottomLayout.setVisibility(View.GONE);
		} else {
			activity.topBarButtons.setVisibility(View.VISIBLE);
			activity.bottomLayout.setVisibility(View.VISIBLE);
		}
	}
}
