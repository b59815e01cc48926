/*
 * Pull-down listener for CheckinActivity: a refresh starts locating again, and a load-more request
 * asks the activity to fetch the next page of the POI list.
 */
package com.zalrano.view.checkin;

import com.zalrano.util.SimplePullDownView;

final class CheckinRefreshListener implements SimplePullDownView.OnRefreshListioner
{
    private final CheckinActivity activity;

    CheckinRefreshListener(CheckinActivity _activity)
    {
        activity = _activity;
    }

    @Override
    public void onRefresh()
    {
        activity.startLocating();
    }

    @Override
    public void onLoadMore()
    {
        CheckinActivity.refreshNextPage(activity);
    }
}
