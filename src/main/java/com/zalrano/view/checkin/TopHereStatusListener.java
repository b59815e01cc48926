package com.zalrano.view.checkin;

import com.zalrano.util.TraceDataStatusRobotStatusActionListener;

/**
 * Maps status robot states onto the screen. Idle, waiting, stopped and reset show the progress
 * bar, while running and done change nothing here.
 */
final class TopHereStatusListener
    implements TraceDataStatusRobotStatusActionListener
{

    TopHereStatusListener(CheckinDetailTopHereActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onIdle()
    {
        activity.showProgressBar();
    }

    @Override
    public final void onWaiting()
    {
        activity.showProgressBar();
    }

    @Override
    public final void onStopped()
    {
        activity.showProgressBar();
    }

    @Override
    public final void onRunning()
    {
    }

    @Override
    public final void onReset()
    {
        activity.showProgressBar();
        // The progress bar is shown before the robot itself is reset.
        activity.topData.getStatusRobot().reset();
    }

    @Override
    public final void onRequestData()
    {
        // Each data request uses the activity's poiId as it is at that moment.
        activity.doGetData(activity.poiId);
    }

    @Override
    public final void onDone()
    {
    }

    final CheckinDetailTopHereActivity activity;
}
