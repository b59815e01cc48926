/*
 * Runnable posted by FindFriendsPullListener.onLoadMore; it logs and calls loadWeiboFriends(true),
 * the load-more form of the call that the refresh path makes with false.
 */
package com.zalrano.view.me;

import com.zalrano.util.Logger;

final class FindFriendsPullLoadMoreTask implements Runnable {

    final FindFriendsPullListener refresher;
    
    FindFriendsPullLoadMoreTask(FindFriendsPullListener refresher) {
        this.refresher = refresher;
    }
    
    @Override
    public void run() {
        Logger.info(this.refresher.activity.logTag, "onLoadMore");
        this.refresher.activity.loadWeiboFriends(true);
    }

}
