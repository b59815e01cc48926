/*
 * Pull-down refresh listener for HomeViewActivity. onRefresh syncs the selected gender with
 * currentGender and reloads through doGetDataWithLocation at once. onLoadMore instead defers to a
 * LoadMoreRunnable posted on the activity's handler.
 */
package com.zalrano.view.homeview;

import com.zalrano.util.Logger;
import com.zalrano.util.SimplePullDownView;

final class HomeViewRefreshListener implements SimplePullDownView.OnRefreshListioner {
	final HomeViewActivity activity;

	public HomeViewRefreshListener(HomeViewActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public final void onLoadMore() {
		activity.getHandler().post(new LoadMoreRunnable(this));
	}

	@Override
	public final void onRefresh() {
		Logger.info("HomeViewActivity", "onRefresh");
		activity.synchroniseSelectedAndCurrentGender(activity.currentGender);
		activity.doGetDataWithLocation(false, true);
	}
}
