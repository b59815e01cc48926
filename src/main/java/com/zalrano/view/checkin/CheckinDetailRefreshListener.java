/*
 * Pull-down listener for CheckinDetailActivity: a pull to refresh does nothing, while a load-more
 * request reloads the POI detail through the activity's static reloadPoiDetail helper.
 */
package com.zalrano.view.checkin;

import com.zalrano.util.SimplePullDownView;

final class CheckinDetailRefreshListener implements SimplePullDownView.OnRefreshListioner
{
    private final CheckinDetailActivity activity;

    CheckinDetailRefreshListener(CheckinDetailActivity _activity)
    {
        activity = _activity;
    }

    @Override
    public void onRefresh()
    {
        // do nothing
    }

    @Override
    public void onLoadMore()
    {
        CheckinDetailActivity.reloadPoiDetail(activity);
    }
}
