/*
 * Applies updated data to MessageActivity. It refreshes the data manager for currentType and
 * redraws the layout. It then either treats comment data loaded from cache as provisional,
 * requesting fresh data, or updates the new-message count and ends loading.
 */
package com.zalrano.view.message;

import com.zalrano.library.message.MessageType;
import com.zalrano.request.RequestState;
import com.zalrano.util.Logger;

final class MessageRefreshRunnable implements Runnable {

    final MessageActivity activity ;
    
    MessageRefreshRunnable (MessageActivity _act) {
        this.activity = _act ;
    }
    
    @Override
    public void run() {
        Logger.info("MessageActivity", "	 _type = " + activity.currentType.toString());
        activity.messageDataManager.refreshData(activity.currentType);
        activity.updateLayout();
        // For comments loaded from cache, a network request is issued right away. Loading is
        // marked complete only if the cache had entries. With an empty cache, onLoadComplete is
        // not called here.
        if (activity.currentType == MessageType.MessageComment && activity.messageDataManager.getLoadState(MessageType.MessageComment).equals(RequestState.CACHEDATA_IN)){
            Logger.info("MessageActivity", "~~~~~~~~~~data is from cache! comment size is :" +activity.messageDataManager.getCommentList().size());
            activity.requestData(false, false) ;
            if (activity.messageDataManager.getCommentList().size() > 0) {
                activity.onLoadComplete(false, true);
            }
        } else {
            // Every other case, including comments not from cache, updates the unread count for
            // the current type before ending loading.
            activity.updateNewMessageNum(activity.currentType) ;
            activity.onLoadComplete(false, false) ;
        }
    }
    
}
