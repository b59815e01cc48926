/*
 * Applies a finished load on the visitor screen. The model's events are updated, loading is
 * stopped and the refresh is ended. The top bar's toggle button is then shown only when events
 * exist, and the adapter for the current list or grid mode is notified.
 */
package com.zalrano.view.checkin;

import android.view.View;

import com.zalrano.util.Logger;

final class DataReadyRunnable implements Runnable
{
    final CheckinDetailVisitorActivity activity;

    DataReadyRunnable(CheckinDetailVisitorActivity activityArg)
    {
        activity = activityArg;
    }

    @Override
    public void run()
    {
        Logger.info("CheckinDetailVisitorActivity", "onDataReady_near");
        // The loading flag checked next is read only after both of these calls, so its value
        // reflects the model's handling of them.
        activity.dataModel.updateEvents();
        activity.dataModel.stopLoading();
        // Cached data always posts a follow-up load from the server. An empty cached list returns here and
        // leaves the top bar button untouched.
        if (activity.dataModel.loading)
        {
            Logger.info("CheckinDetailVisitorActivity", "\t data is from cache ...");
            // Issues the same call that a pull-down refresh makes, while the cached rows stay on
            // screen.
            activity.loadVisitors(false, false);
            if(activity.dataModel.getEvents().size() <= 0)
            {
                Logger.info("CheckinDetailVisitorActivity", "\t no data ,just return ...");
                return;

            }
            Logger.info("CheckinDetailVisitorActivity", "\t has data ,bring the data to the front ...");
            // The refresh argument differs by branch: false here, while a follow-up load is
            // queued, and true when the data did not come from the cache.
            activity.postRefresh(false);
        }
        else
        {
            Logger.info("CheckinDetailVisitorActivity", "\t data is not from the cache ...");
            activity.postRefresh(true);
        }

        if((activity.dataModel.getEvents().size() ) > 0)
        {
            activity.topBarRightButton.setVisibility(View.VISIBLE);
            // Only the adapter for the mode on screen is notified; the other mode's adapter is
            // left alone.
            if (activity.currentIsList)
            {
                activity.listAdapter.notifyDataSetChanged();
            }
            else
            {
                activity.gridAdapter.notifyDataSetChanged();
            }
        }
        else
        {
            activity.topBarRightButton.setVisibility(View.GONE);
        }
    }
}
