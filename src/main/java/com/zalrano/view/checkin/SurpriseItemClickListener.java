/*
 * Click listener for one surprise in a nearby-POI row: it opens SurpriseOfPOIView with that POI's
 * whole surprise list, the tapped index, the POI id and coordinates, and the adapter's current
 * location.
 */
package com.zalrano.view.checkin;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

final class SurpriseItemClickListener implements View.OnClickListener
{
    private final SurprisesOfNearbyPOIAdapter adapter;
    private final ArrayList surprises;
    private final String poiId;
    /**
     * Index of the tapped surprise within surprises, sent under the SurprisePosition key.
     */
    private final int position;
    private final String poiLatitude;
    private final String poiLongitude;

    SurpriseItemClickListener(SurprisesOfNearbyPOIAdapter _adapter, ArrayList _surprises, String _poiId, int _position, String _poiLatitude, String _poiLongitude)
    {
        adapter = _adapter;
        surprises = _surprises;
        poiId = _poiId;
        position = _position;
        poiLatitude = _poiLatitude;
        poiLongitude = _poiLongitude;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(adapter.activity, SurpriseOfPOIView.class);
        intent.putParcelableArrayListExtra("SURPRISE_LIST", surprises);
        intent.putExtra("POIID", poiId);
        intent.putExtra("SurprisePosition", position);
        // The adapter's location is read at click time, not when the listener is made, so a
        // setLocation call after the row was bound still takes effect.
        intent.putExtra("LATITUDE", adapter.location[0]);
        intent.putExtra("LONGITUDE", adapter.location[1]);
        intent.putExtra("ISFROMGYPSII", adapter.location[2]);
        intent.putExtra("POI_LATITUDE", poiLatitude);
        intent.putExtra("POI_LONGITUDE", poiLongitude);
        adapter.activity.startActivity(intent);
    }
}
