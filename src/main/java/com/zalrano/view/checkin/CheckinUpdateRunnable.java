/*
 * Runnable that tells CheckinActivity its location is ready by calling onLocationReady.
 */
package com.zalrano.view.checkin;

final class CheckinUpdateRunnable implements Runnable
{
    private final CheckinActivity activity;

    CheckinUpdateRunnable(CheckinActivity _activity)
    {
        activity = _activity;
    }

    @Override
    public void run()
    {
        activity.onLocationReady();
    }
}
