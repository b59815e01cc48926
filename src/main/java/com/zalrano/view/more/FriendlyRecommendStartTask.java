package com.zalrano.view.more;

import com.zalrano.util.Logger;

final class FriendlyRecommendStartTask implements Runnable {

    final FriendlyRecommendView friendlyRecommendView;

    FriendlyRecommendStartTask(FriendlyRecommendView friendlyRecommendView) {
        this.friendlyRecommendView = friendlyRecommendView;
    }

    @Override
    public final void run() {
        // Cached data triggers a server fetch first. If getRecommendData is still null right after
        // that call, the layout update and onComplete are skipped.
        if (this.friendlyRecommendView.model.loading) {
            Logger.info("FriendlyRecommendView", "\t Last time data is from cache ,so go to get data from server...");
            this.friendlyRecommendView.doGetData(false, false);
            if (this.friendlyRecommendView.model.getRecommendData() == null) {
                return;
            }
        }
        this.friendlyRecommendView.updateLayout();
        this.friendlyRecommendView.onComplete(false);
    }
}
