/*
 * Saves the current image through the activity's saveImage whenever the bound view is clicked.
 */
package com.zalrano.view.homeview;

import android.view.View;

final class ImageWatchRefreshClickListener implements View.OnClickListener {
	final HomeViewImageWatchActivity activity;

	ImageWatchRefreshClickListener(HomeViewImageWatchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.saveImage();
	}
}
