/*
 * Pull-down callbacks for the foots list. Each one posts a runnable to the activity's handler, so
 * loadData runs in a later handler turn rather than inside the callback.
 */
package com.zalrano.view.me;

import com.zalrano.util.SimplePullDownView.OnRefreshListioner;

/**
 *
 *下拉刷新回调
 */
final class FootsRefreshListener implements OnRefreshListioner {
    
    final MeFootsActivity activity;
    
    public FootsRefreshListener(MeFootsActivity p_activity){
        activity = p_activity;
    }
    
    public void onLoadMore() {
        activity.getHandler().post(new FootsLoadMoreRunnable(this));
    }

    public void onRefresh() {
        activity.getHandler().post(new FootsRefreshRunnable(this));
    }
}
