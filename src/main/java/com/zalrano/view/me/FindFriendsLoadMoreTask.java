/*
 * Runnable posted by FindFriendsRefreshListener.onLoadMore; it logs and calls searchFriends(true),
 * while the refresh, search button and editor action paths pass false.
 */
package com.zalrano.view.me;

import com.zalrano.util.Logger;

final class FindFriendsLoadMoreTask implements Runnable {

    final FindFriendsRefreshListener refresher;
    
    FindFriendsLoadMoreTask(FindFriendsRefreshListener refresher) {
        this.refresher = refresher;
    }
    
    @Override
    public void run() {
        Logger.info(this.refresher.activity.logTag, "onLoadMore");
        this.refresher.activity.searchFriends(true);
    }

}
