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
        // The progress indicator is hidden only when resetFirst is set.
        if(resetFirst)
        {
            activity.hideRefreshProgress();
        }

        // Only the view for the current mode gets the display list. The other keeps its old data.
        if (activity.currentIsList)
        {
            activity.listPullDown.setAdapterData(activity.dataModel.getDisplayList());
            activity.listPullDown.refresh();
        }
        else
        {
            activity.gridPullDown.setAdapterData(activity.dataModel.getDisplayList());
            activity.gridPullDown.refresh();
        }
    }
}
