package com.zalrano.view.checkin;

final class CheckinDataLoadRunnable implements Runnable
{
    private final CheckinActivity activity;

    CheckinDataLoadRunnable(CheckinActivity _activity)
    {
        activity = _activity;
    }

    @Override
    public void run()
    {
        activity.hideLoading();
        String lon = activity.checkinModel.getLon();
        String lat = activity.checkinModel.getLat();
        // Only non-empty coordinates from the response replace the activity's location, and offset
        // becomes "1" to mark them as coming from the response.
        if (lon != null && lon.length() > 0 && lat != null && lat.length() > 0)
        {
            activity.longitude = lon;
            activity.latitude = lat;
            activity.offset = "1";
        }

        // The list is updated from the page CheckinCallback stored, and the adapter is notified
        // last so it sees the new rows.
        activity.checkinModel.updatePois();
        activity.checkinAdapter.notifyDataSetChanged();
    }
}
