package com.zalrano.view.me;

import com.zalrano.library.meview.MeFriend;
import com.zalrano.util.Logger;

final class FriendsLoadTask implements Runnable {
    
    final MeFriendActivity activity;
    
    FriendsLoadTask(MeFriendActivity p_activity){
        activity = p_activity;
    }

    /**
     * Chooses the first friend list. Another owner's cache forces a load, this user's cache is
     * drawn and then refreshed, and live data is drawn as is.
     */
    public void run() {
        // The stored reply, cached or live, must be parsed before the owner check, which looks
        // only at the first entry. An empty list skips that check.
        activity.friendManager.parseFriends();
        
        // Friends of another user are cached: reload from the server
        if (activity.friendManager.getFriends().size() > 0 && !((MeFriend) activity.friendManager.getFriends().get(0)).ownerUid.equals(activity.targetUid)){
            
            // Second flag true, unlike the cache path below.
            activity.loadData(false, true);
            
        }else if (activity.friendManager.loading) {
            Logger.info(activity.logTag, "\t data is from cache situation");
            
            // An empty cache still falls through to the server load.
            if (activity.friendManager.getFriends() != null && activity.friendManager.getFriends().size() > 0) {
                Logger.info(activity.logTag, "\t\t data from cache is not null");
                activity.refreshLayout();
                activity.finishLoading(true);
            } else {
                Logger.info(activity.logTag, "\t\t data from cache is null, so do nothing ,just go to get data from server...");
            }
            Logger.info(activity.logTag, "\t start to get data from server");
            activity.loadData(false, false);
        } else {
            Logger.info(activity.logTag, "data is not from cache");
            activity.refreshLayout();
            activity.finishLoading(false);
        }
    }
}
