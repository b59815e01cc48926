/*
 * Runnable that issues two LcsManager requests in a fixed order, requestBaidu first and then
 * requestWebView.
 */
package com.zalrano.view.checkin;

import com.zalrano.location.LcsManager;

final class CheckinServiceRunnable implements Runnable
{
    private final CheckinActivity activity;

    CheckinServiceRunnable(CheckinActivity _activity)
    {
        activity = _activity;
    }

    @Override
    public void run()
    {
        LcsManager.requestBaidu();
        LcsManager.requestWebView();
    }
}
