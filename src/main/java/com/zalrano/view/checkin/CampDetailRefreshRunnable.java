/*
 * Runnable that refreshes CampDetailActivity's layout, then either asks for data again or finishes
 * loading, depending on the detail model's loading flag.
 */
package com.zalrano.view.checkin;

import com.zalrano.util.Logger;

final class CampDetailRefreshRunnable implements Runnable
{
    private final CampDetailActivity activity;

    CampDetailRefreshRunnable(CampDetailActivity _activity)
    {
        activity = _activity;
    }

    @Override
    public void run()
    {
        activity.updateLayout();
        // updateLayout always runs first; a true loading flag leads to loadData(false), otherwise
        // onLoadComplete ends the cycle.
        if (activity.detailModel.loading)
        {
            Logger.info("CampDetailActivity", "\t Last time data is from cache ,so go to get data from server...");
            activity.loadData(false);
        } else
        {
            activity.onLoadComplete();
        }
    }
}
