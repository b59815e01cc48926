/*
 * Performs a pull-down refresh of the friends screen by calling loadData(false, false), logging
 * under the activity's log tag.
 */
package com.zalrano.view.me;

import com.zalrano.util.Logger;

final class FriendsRefreshRunnable implements Runnable {

    final FriendsRefreshListener listener;

    FriendsRefreshRunnable(FriendsRefreshListener p_listener) {
        listener = p_listener;
    }

    public void run() {
        Logger.info(listener.activity.logTag, "onRefresh");
        listener.activity.loadData(false, false);

    }
}
