/*
 * Refresh-button handler that switches the map centre between the user's position and the place on
 * each click.
 */
package com.zalrano.mapview.google;

import android.view.View;

final class TrackingToggleListener implements View.OnClickListener {

    final LingdiMapView activity; 
    TrackingToggleListener(LingdiMapView activity) { //按钮跟踪监听
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if(activity.trackingEnabled) {
            // Both self coordinates must exceed 1e-6 in absolute value. For example, with
            // trackingEnabled true and selfLat at 0.0 the map does not move, yet the flag still
            // flips, so the next click centres on the place.
            if(Math.abs(activity.selfLat) > 1.0E-006D && Math.abs(activity.selfLng) > 1.0E-006D)
                activity.mapHelper.animateTo2(activity.selfLat, activity.selfLng);
        } else {
            activity.mapHelper.animateTo2(activity.lat, activity.lng);
        }
        activity.trackingEnabled = !activity.trackingEnabled;//开关
        activity.checkRefreshButton();
    }
}
