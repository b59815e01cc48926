/*
 * Click handler that hides the banner with GONE, so it frees its space, then reports the close
 * through HomeViewActivity.onBannerClosed.
 */
package com.zalrano.view.homeview;

import android.view.View;

final class HideViewOnClickListener implements View.OnClickListener {
	final HomeViewActivity activity;

	HideViewOnClickListener(HomeViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.bannerLayout.setVisibility(View.GONE);
		HomeViewActivity.onBannerClosed(activity);
	}
}
