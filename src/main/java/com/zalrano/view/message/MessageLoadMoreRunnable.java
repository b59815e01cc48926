/*
 * Carries out a load-more request posted by MessagePullRefreshListener.onLoadMore. It calls
 * requestData on the listener's activity.
 */
package com.zalrano.view.message;

import com.zalrano.util.Logger;

/**
 * MessagePullRefreshListener.onLoadMore Runnable 
 */
final class MessageLoadMoreRunnable implements Runnable {

    final MessagePullRefreshListener owner ;
    
    MessageLoadMoreRunnable (MessagePullRefreshListener _listener) {
        this.owner = _listener ;
    }
    
    @Override
    public void run() {
        Logger.info("MessageActivity", "onLoadMore");
        // The first argument is true here and false for refresh, which is how the two requests are
        // told apart.
        owner.activity.requestData(true, false);
    }
    
}
