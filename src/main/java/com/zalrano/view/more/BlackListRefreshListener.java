/*
 * Pull-down listener for BlackListView: both callbacks wrap themselves in a task and post it to
 * the view's handler, so loadData runs later on that handler's thread rather than inside the
 * callback.
 */
package com.zalrano.view.more;

import com.zalrano.util.Logger;
import com.zalrano.util.SimplePullDownView.OnRefreshListioner;

final class BlackListRefreshListener implements OnRefreshListioner {

    final BlackListView blackListView;

    public BlackListRefreshListener(BlackListView blackListView) {
        this.blackListView = blackListView;
    }

    @Override
    public final void onLoadMore() {
        this.blackListView.getHandler().post(new BlackListLoadMoreTask(this));
    }

    @Override
    public final void onRefresh() {
        Logger.info("BlackListView", "onRefresh");
        this.blackListView.getHandler().post(new BlackListRefreshTask(this));
    }
}
