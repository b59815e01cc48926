/*
 * Pull-down listener for the badges list. Load-more is deferred by posting a BadgesLoadMoreTask to
 * the activity's handler, while refresh logs and calls loadData(false, false) at once on the
 * calling thread.
 */
package com.zalrano.view.me;

import com.zalrano.util.Logger;
import com.zalrano.util.SimplePullDownView;

final class BadgesRefreshListener implements SimplePullDownView.OnRefreshListioner {

    final MeBadgesActivity activity;
    
    public BadgesRefreshListener(MeBadgesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        this.activity.getHandler().post(new BadgesLoadMoreTask(this));
    }

    @Override
    public void onRefresh() {
        Logger.info(this.activity.logTag, "onRefresh");
        this.activity.loadData(false, false);
    }

}
