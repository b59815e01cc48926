/*
 * Pull-down listener for the passed-by list that fetches directly in the callback: load-more calls
 * doGetData(true, false) and refresh calls doGetData(false, false).
 */
package com.zalrano.view.me;

import com.zalrano.util.Logger;
import com.zalrano.util.SimplePullDownView;

final class PassByRefreshListener implements SimplePullDownView.OnRefreshListioner {

	final PassByView view;

	public PassByRefreshListener(PassByView passByView) {
		view = passByView;
	}

	@Override
	public final void onLoadMore() {
		Logger.info("PassByView", "onLoadMore");
		view.doGetData(true, false);
	}

	@Override
	public final void onRefresh() {
		Logger.info("PassByView", "onRefresh");
		view.doGetData(false, false);
	}
}
