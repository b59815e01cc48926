/*
 * Pull-down listener for FriendlyRecommendView: onLoadMore posts a task to the view's handler,
 * while onRefresh calls doGetData(false, false) directly in the callback.
 */
package com.zalrano.view.more;

import com.zalrano.util.Logger;
import com.zalrano.util.SimplePullDownView.OnRefreshListioner;

final class FriendlyRecommendRefreshListener implements OnRefreshListioner {

    final FriendlyRecommendView friendlyRecommendView;

    public FriendlyRecommendRefreshListener(FriendlyRecommendView friendlyRecommendView) {
        this.friendlyRecommendView = friendlyRecommendView;
    }

    @Override
    public final void onLoadMore() {
        this.friendlyRecommendView.getHandler().post(new FriendlyRecommendLoadMoreTask(this));
    }

    @Override
    public final void onRefresh() {
        Logger.info("FriendlyRecommendView", "onRefresh");
        this.friendlyRecommendView.doGetData(false, false);
    }
}
