/*
 * Click listener for the map's back button that only finishes LingdiMapView.
 */
package com.zalrano.mapview.google;

import android.view.View;

final class MapBackClickListener implements View.OnClickListener {

    final LingdiMapView activity;
    
    MapBackClickListener(LingdiMapView activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
