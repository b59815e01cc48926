package com.zalrano.view.homeview;

import com.zalrano.util.Logger;

/**
 * Keeps the detail activity's current page in step with the pager.
 */
final class HomeViewDetailPageChangeListener implements android.support.v4.view.ab {

	final HomeViewDetailActivity activity;

	HomeViewDetailPageChangeListener(HomeViewDetailActivity homeViewDetailActivity) {
		activity = homeViewDetailActivity;
	}

	// called when a page is selected
	@Override
	public final void a(int position) {
		Logger.info(activity.logTag, "onPageSelected");
		Logger.info(activity.logTag, "\t position = "+position);
		// currentPage is set before showPage and the indicator update run.
		activity.currentPage = position;
		
		activity.showPage(position, true);
		activity.updatePageIndicator(true);
	}
}
