/*
 * Runnable that ends a pull-down refresh on CheckinActivity: it hides the progress, tells the view
 * whether the model has a next page, then marks the refresh complete.
 */
package com.zalrano.view.checkin;

final class CheckinListRefreshRunnable implements Runnable
{
    private final CheckinActivity activity;

    CheckinListRefreshRunnable(CheckinActivity _activity)
    {
        activity = _activity;
    }

    @Override
    public void run()
    {
        activity.hideRefreshProgress();
        activity.pullDownView.setHasMore(activity.checkinModel.hasNextPage());
        activity.pullDownView.onRefreshComplete();
    }
}
