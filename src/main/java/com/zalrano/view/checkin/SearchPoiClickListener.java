/*
 * Click listener that opens SearchPOIActivity with the current coordinates and list type once a
 * location is known, and otherwise shows the locating toast.
 */
package com.zalrano.view.checkin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class SearchPoiClickListener implements View.OnClickListener
{
    final CheckinActivity activity;

    public SearchPoiClickListener(CheckinActivity _activity)
    {
        activity = _activity;
    }

    @Override
    public void onClick(View arg0)
    {
        // Both coordinates must be non-null; either one missing counts as still locating.
        if (activity.longitude != null && activity.latitude != null)
        {
            Intent intent = new Intent(activity, SearchPOIActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("lon", activity.longitude);
            bundle.putString("lat", activity.latitude);
            bundle.putInt("type", activity.type);
            intent.putExtras(bundle);
            // Started for a result, so the search screen's result returns to CheckinActivity under
            // request code 10002.
            activity.startActivityForResult(intent, 10002);
        } else
        {
            CheckinActivity.showLocatingToast(activity);
        }
    }
}
