/*
 * Pull-down listener for the list fed by loadWeiboFriends instead of searchFriends. Load-more is
 * posted to the activity's handler as a FindFriendsPullLoadMoreTask, while refresh logs and calls
 * loadWeiboFriends(false) directly.
 */
package com.zalrano.view.me;

import com.zalrano.util.Logger;
import com.zalrano.util.SimplePullDownView;

final class FindFriendsPullListener implements SimplePullDownView.OnRefreshListioner {

    final MeFindFriendsActivity activity;

    public FindFriendsPullListener(MeFindFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        this.activity.getHandler().post(new FindFriendsPullLoadMoreTask(this));
    }

    @Override
    public void onRefresh() {
        Logger.info(this.activity.logTag, "onRefresh");
        this.activity.loadWeiboFriends(false);
    }
}
