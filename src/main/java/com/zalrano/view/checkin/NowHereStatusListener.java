package com.zalrano.view.checkin;

import com.zalrano.util.TraceDataStatusRobotStatusActionListener;

/**
 * Maps status robot states onto the screen. Parsing, operating and new data show the progress
 * bar, while old and parse-finished data change nothing here.
 */
final class NowHereStatusListener
    implements TraceDataStatusRobotStatusActionListener
{

    NowHereStatusListener(CheckinDetailNowHereActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onDataParcing()
    {
        activity.showProgressBar();
    }

    @Override
    public final void onDataOperatingFirstTime()
    {
        activity.showProgressBar();
    }

    @Override
    public final void onDataOperating()
    {
        activity.showProgressBar();
    }

    @Override
    public final void onDataOld()
    {
    }

    @Override
    public final void onDataNew()
    {
        activity.showProgressBar();
        // The progress bar is shown before the robot itself is reset.
        activity.nowHereModel.getDataTracer().setDataStatusOld();
    }

    @Override
    public final void onDataEmpty()
    {
        // Each data request uses the activity's poiId as it is at that moment.
        activity.doGetData(activity.poiId);
    }

    @Override
    public final void onDataParcedFinished()
    {
    }

    final CheckinDetailNowHereActivity activity;
}
