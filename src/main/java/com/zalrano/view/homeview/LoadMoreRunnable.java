/*
 * Load-more step posted by HomeViewRefreshListener. When run, it syncs the activity's selected
 * gender with currentGender, then calls doGetData(true, false) on the activity reached through the
 * listener.
 */
package com.zalrano.view.homeview;

import com.zalrano.util.Logger;

final class LoadMoreRunnable implements Runnable {
	final HomeViewRefreshListener refreshListener;

	LoadMoreRunnable(HomeViewRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	@Override
	public final void run() {
		Logger.info("HomeViewActivity", "onLoadMore");
		refreshListener.activity
				.synchroniseSelectedAndCurrentGender(refreshListener.activity.currentGender);
		refreshListener.activity.doGetData(true, false);
	}
}
