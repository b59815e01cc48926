/*
 * Starts a visitor load for the screen's place unless one is already in progress, showing the
 * refresh progress first. The two flags are passed unchanged to the data model.
 */
package com.zalrano.view.checkin;

final class LoadDataRunnable implements Runnable
{
    final CheckinDetailVisitorActivity activity;
    final boolean forceRefresh;
    final boolean fromCache;

    LoadDataRunnable(CheckinDetailVisitorActivity activityArg, boolean forceRefreshArg, boolean fromCacheArg)
    {
        activity = activityArg;
        forceRefresh = forceRefreshArg;
        fromCache = fromCacheArg;
    }

    @Override
    public void run()
    {
        if(!activity.dataModel.isLoading())
        {
            activity.showRefreshProgress();
            activity.dataModel.loadEvents(activity.poiId, forceRefresh, fromCache);
        }
    }
}
