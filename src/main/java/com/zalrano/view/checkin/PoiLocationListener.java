/*
 * Model listener for SurprisesOfNearbyPOIView: a reset fetches data again, and a location event
 * stores the coordinates on the view and its adapter.
 */
package com.zalrano.view.checkin;

import com.zalrano.structured.ModelEventListener;

final class PoiLocationListener implements ModelEventListener
{
    private final SurprisesOfNearbyPOIView view;

    PoiLocationListener(SurprisesOfNearbyPOIView _view)
    {
        view = _view;
    }

    @Override
    public void onReset()
    {
        view.fetchData(false, false);
    }

    @Override
    public void onEvent(String latitude, String longitude)
    {
        view.latitude = latitude;
        view.longitude = longitude;
        view.isFromZalrano = "0";
        // The order latitude, longitude, "0" matches the indexes the adapter's click listeners
        // read.
        view.adapter.setLocation(new String[]{view.latitude, view.longitude, "0"});
    }
}
