/*
 * Click listener for the title of a nearby-POI row: it opens CheckinDetailActivity with the POI's
 * id, name, coordinates and icon, plus the adapter's current location values.
 */
package com.zalrano.view.checkin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalrano.library.checkin.SurprisesOfPOIItemDataStructure;

final class PoiItemClickListener implements View.OnClickListener
{
    private final SurprisesOfNearbyPOIAdapter adapter;
    private final SurprisesOfPOIItemDataStructure poi;

    PoiItemClickListener(SurprisesOfNearbyPOIAdapter _adapter, SurprisesOfPOIItemDataStructure _poi)
    {
        adapter = _adapter;
        poi = _poi;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(adapter.activity, CheckinDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("POIID", poi.poiId);
        bundle.putString("POINAME", poi.title);
        bundle.putString("POILAT", poi.lat);
        bundle.putString("POILON", poi.lon);
        bundle.putString("POIURL", poi.icon);

        // The adapter's location must be set before a click, because its elements 0, 1 and 2 are
        // read here as latitude, longitude and the ISFROMGYPSII value.
        bundle.putString("LAT", adapter.location[0]);
        bundle.putString("LON", adapter.location[1]);
        bundle.putString("ISFROMGYPSII", adapter.location[2]);

        intent.putExtras(bundle);
        adapter.activity.startActivity(intent);
    }
}
