/*
 * Performs a load-more for the foots screen from the activity's handler by calling loadData(true,
 * false).
 */
package com.zalrano.view.me;

import com.zalrano.util.Logger;

final class FootsLoadMoreRunnable implements Runnable {
    
    final FootsRefreshListener listener;
    
    FootsLoadMoreRunnable(FootsRefreshListener p_listener){
        listener = p_listener;
    }

    public void run() {
        Logger.info("MeFootsActivity","onLoadMore");
        listener.activity.loadData(true, false);
    }
}
