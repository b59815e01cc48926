/*
 * Pull-down listener for the badge detail list. Load-more is posted to the activity's handler as a
 * BadgeDetailLoadMoreTask, while refresh logs and calls loadData(false) at once; both end in the
 * same call.
 */
package com.zalrano.view.me;

import com.zalrano.util.Logger;
import com.zalrano.util.SimplePullDownView;

final class BadgeDetailRefreshListener implements SimplePullDownView.OnRefreshListioner {
    
    final MeBadgeDetailActivity activity;

    public BadgeDetailRefreshListener(MeBadgeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        this.activity.getHandler().post(new BadgeDetailLoadMoreTask(this));
    }

    @Override
    public void onRefresh() {
        Logger.info(this.activity.logTag, "onRefresh");
        this.activity.loadData(false);
    }

}
