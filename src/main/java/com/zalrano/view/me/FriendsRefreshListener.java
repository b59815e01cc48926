/*
 * Pull-down callbacks for the friends list. Each one posts a runnable to the activity's handler,
 * so loadData runs in a later handler turn.
 */
package com.zalrano.view.me;

import com.zalrano.util.SimplePullDownView.OnRefreshListioner;

/**
 * 
 * 下拉刷新回调
 */
final class FriendsRefreshListener implements OnRefreshListioner {

    final MeFriendActivity activity;

    public FriendsRefreshListener(MeFriendActivity p_activity) {
        activity = p_activity;
    }

    public void onLoadMore() {
        activity.getHandler().post(new FriendsLoadMoreRunnable(this));
    }

    public void onRefresh() {
        activity.getHandler().post(new FriendsRefreshRunnable(this));
    }
}
