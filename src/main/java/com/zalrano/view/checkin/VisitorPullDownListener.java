package com.zalrano.view.checkin;

import com.zalrano.util.SimplePullDownView;

/**
 * Maps pull-down gestures to a load from the server. Loading more passes true and a plain refresh
 * passes false.
 */
final class VisitorPullDownListener implements SimplePullDownView.OnRefreshListioner
{


    final CheckinDetailVisitorActivity activity;

    VisitorPullDownListener(CheckinDetailVisitorActivity activityArg)
    {
        activity = activityArg;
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
