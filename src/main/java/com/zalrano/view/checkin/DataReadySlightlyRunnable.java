/*
 * Redraws the visitor screen for its current mode without reloading. The adapter of the mode on
 * screen is notified, and that mode's pull-down container is shown while the other one is hidden,
 * so exactly one of the two is visible afterwards.
 */
package com.zalrano.view.checkin;

import android.view.View;

import com.zalrano.util.Logger;

final class DataReadySlightlyRunnable implements Runnable
{
    final CheckinDetailVisitorActivity activity;

    DataReadySlightlyRunnable(CheckinDetailVisitorActivity activityArg)
    {
        activity = activityArg;

    }

    @Override
    public void run()
    {
        Logger.info("CheckinDetailVisitorActivity", "onDataReady_near_slightly");
        if (activity.currentIsList)
        {
            Logger.info("CheckinDetailVisitorActivity", "\t is list situation");
            activity.listAdapter.notifyDataSetChanged();
            activity.gridPullDown.setVisibility(View.GONE);
            activity.listPullDown.setVisibility(View.VISIBLE);
        }
        else
        {
            Logger.info("CheckinDetailVisitorActivity", "\t is grid situation");
            activity.gridAdapter.notifyDataSetChanged();
            activity.listPullDown.setVisibility(View.GONE);
            activity.gridPullDown.setVisibility(View.VISIBLE);
        }
    }
}
