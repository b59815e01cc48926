/*
 * Turns pull-down gestures into visitor loads on the screen. Loading more passes true as the first
 * argument and a refresh passes false, with false as the second argument in both cases.
 */
package com.zalrano.view.checkin;

import com.zalrano.util.SimplePullDownView;

final class VisitorRefreshHandler implements SimplePullDownView.OnRefreshListioner
{
    final CheckinDetailVisitorActivity activity;

    VisitorRefreshHandler(CheckinDetailVisitorActivity activityArg)
    {
        this.activity = activityArg;
    }

    @Override
    public void onLoadMore()
    {
        activity.loadVisitors(true, false);
    }


    @Override
    public void onRefresh()
    {
        activity.loadVisitors(false, false);
    }
}
