/*
 * Performs a load-more for the friends screen from the activity's handler, logging under the
 * activity's tag and calling loadData(true, false).
 */
package com.zalrano.view.me;

import com.zalrano.util.Logger;

final class FriendsLoadMoreRunnable implements Runnable {

    final FriendsRefreshListener listener;

    FriendsLoadMoreRunnable(FriendsRefreshListener p_listener) {
        listener = p_listener;
    }

    public void run() {
        Logger.info(listener.activity.logTag, "onLoadMore");
        listener.activity.loadData(true, false);
    }
}
