/*
 * Ends a pull-down refresh on the visitor screen. It hides the refresh progress only when
 * resetFirst is true, then tells the current mode's pull-down view whether another page exists and
 * that the refresh is complete. The other mode's view keeps its state.
 */
package com.zalrano.view.checkin;

final class RefreshAdapterRunnable implements Runnable
{
    final CheckinDetailVisitorActivity activity;
    final boolean resetFirst;

    RefreshAdapterRunnable(CheckinDetailVisitorActivity activityArg, boolean resetFirstArg)
    {
        activity = activityArg;
        resetFirst = resetFirstArg;
    }

    @Override
    public void run()
    {
        if(resetFirst)
        {
            activity.hideRefreshProgress();
        }

        // Only the view for the current mode ends its refresh. The other keeps its old state.
        if (activity.currentIsList)
        {
            activity.listPullDown.setHasMore(activity.dataModel.hasNextPage());
            activity.listPullDown.onRefreshComplete();
        }
        else
        {
            activity.gridPullDown.setHasMore(activity.dataModel.hasNextPage());
            activity.gridPullDown.onRefreshComplete();
        }
    }
}
