package com.zalrano.view.checkin;

import com.zalrano.util.SimplePullDownView;

/**
 * Maps pull-down gestures to postRefresh. Loading more passes true and a plain refresh passes
 * false.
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
        activity.postRefresh(true);
    }


    @Override
    public void onRefresh()
    {
        activity.postRefresh(false);
    }

}
