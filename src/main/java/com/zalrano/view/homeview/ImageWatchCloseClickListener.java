/*
 * Closes the image viewer by finishing its activity when the bound view is clicked.
 */
package com.zalrano.view.homeview;

import android.view.View;

final class ImageWatchCloseClickListener implements View.OnClickListener {
	final HomeViewImageWatchActivity activity;

	ImageWatchCloseClickListener(HomeViewImageWatchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
