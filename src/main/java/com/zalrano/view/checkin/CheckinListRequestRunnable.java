package com.zalrano.view.checkin;

import android.util.Log;

final class CheckinListRequestRunnable implements Runnable
{
    private final CheckinActivity activity;
    private final boolean refresh;

    CheckinListRequestRunnable(CheckinActivity _activity, boolean _refresh)
    {
        activity = _activity;
        refresh = _refresh;
    }

    @Override
    public void run()
    {
        // refresh is passed straight through, and the log line runs only after requestPoiList
        // returns.
        CheckinActivity.requestPoiList(activity, refresh);
        Log.i("CheckinActivity", "begin checkin  list request");
    }
}
