package com.zalrano.view.homeview;

import android.support.v4.view.ViewPager;

import com.zalrano.util.Logger;

/**
 * Keeps the detail activity's current page in step with the pager.
 */
final class HomeViewDetailPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final HomeViewDetailActivity activity;

	HomeViewDetailPageChangeListener(HomeViewDetailActivity homeViewDetailActivity) {
		activity = homeViewDetailActivity;
	}

	// called when a page is selected
	@Override
	public final void onPageSelected(int position) {
		Logger.info(activity.logTag, "onPageSelected");
		Logger.info(activity.logTag, "\t position = "+position);
		// activityIndex is set before initSubViews and the indicator update run.
		activity.activityIndex = position;
		
		activity.initSubViews(position, true);
		activity.loadData(true);
	}
}
