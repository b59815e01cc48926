/*
 * Pull-down listener for the friend search list. Load-more is posted to the activity's handler as
 * a FindFriendsLoadMoreTask that calls searchFriends(true), while refresh logs and calls
 * searchFriends(false) right away.
 */
package com.zalrano.view.me;

import com.zalrano.util.Logger;
import com.zalrano.util.SimplePullDownView;

final class FindFriendsRefreshListener implements SimplePullDownView.OnRefreshListioner {

    final MeFindFriendsActivity activity;

    public FindFriendsRefreshListener(MeFindFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        this.activity.getHandler().post(new FindFriendsLoadMoreTask(this));
    }

    @Override
    public void onRefresh() {
        Logger.info(this.activity.logTag, "onRefresh");
        this.activity.searchFriends(false);
    }

}
