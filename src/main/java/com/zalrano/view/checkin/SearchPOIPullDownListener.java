/*
 * Connects the pull-down list gestures to the search: a refresh calls searchPoi with false and a
 * load-more calls it with true.
 */
package com.zalrano.view.checkin;

import com.zalrano.util.SimplePullDownView.OnRefreshListioner;

final class SearchPOIPullDownListener implements OnRefreshListioner {

    final SearchPOIActivity activity;

    SearchPOIPullDownListener(SearchPOIActivity searchActivity) {

        super();
        activity = searchActivity;
    }

    @Override
    public final void onLoadMore() {

        activity.searchPoi(true);
    }

    @Override
    public final void onRefresh() {

        activity.searchPoi(false);
    }

}
