/*
 * Applies a list/grid switch on the screen, ends the refresh, and then brings the screen's list
 * and grid flags in line with the mode the user selected.
 */
package com.zalrano.view.checkin;

final class DataRefreshRunnable implements Runnable
{
    final CheckinDetailVisitorActivity activity;

    DataRefreshRunnable(CheckinDetailVisitorActivity activityArg)
    {
        activity = activityArg;
    }

    @Override
    public void run()
    {
        activity.postSwitchView();
        activity.postRefresh(false);
        activity.synchroniseIsListAndIsGridStatus(activity.selectedIsList);
    }
}
