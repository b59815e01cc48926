/*
 * Connects the pull-down view's callbacks to MessageActivity. A pull to refresh calls
 * requestData(false, false) directly. A load-more is posted to the activity's handler as a
 * MessageLoadMoreRunnable, which calls requestData(true, false).
 */
package com.zalrano.view.message;

import com.zalrano.util.Logger;
import com.zalrano.util.SimplePullDownView.OnRefreshListioner;

final class MessagePullRefreshListener implements OnRefreshListioner {
    
    final MessageActivity activity ;
    
    public MessagePullRefreshListener (MessageActivity _act) {
        this.activity = _act ;
    }
    
    @Override
    public void onLoadMore() {
        // Posting defers the request to a later message on the handler's thread instead of running
        // it inside the callback.
        activity.getHandler().post(new MessageLoadMoreRunnable(this));
    }

    @Override
    public void onRefresh() {
        Logger.info("MessageActivity", "onRefresh");
        activity.requestData(false, false);
    }

}
