/*
 * Click listener on CheckinDetailActivity that opens SurpriseOfPOIView with the detail model's
 * surprises, the POI id, the user's coordinates and the POI's coordinates.
 */
package com.zalrano.view.checkin;

import android.content.Intent;
import android.view.View;

import com.zalrano.library.checkin.PoiDetail;

final class SurpriseViewClickListener implements View.OnClickListener
{
    final CheckinDetailActivity activity;
    private final PoiDetail detail;

    public SurpriseViewClickListener(CheckinDetailActivity _activity, PoiDetail _detail)
    {
        activity = _activity;
        detail = _detail;
    }

    @Override
    public void onClick(View arg0)
    {
        Intent intent = new Intent(activity, SurpriseOfPOIView.class);
        // The surprise list is read from the model at click time, while the POI coordinates come
        // from the PoiDetail captured when the listener was made.
        intent.putParcelableArrayListExtra("SURPRISE_LIST", activity.detailModel.getSurprises());
        intent.putExtra("POIID", activity.poiId);
        intent.putExtra("LATITUDE", activity.lat);
        intent.putExtra("LONGITUDE", activity.lon);
        intent.putExtra("ISFROMGYPSII", activity.isFromZalrano);
        intent.putExtra("POI_LATITUDE", detail.lat);
        intent.putExtra("POI_LONGITUDE", detail.lon);
        activity.startActivity(intent);
    }
}
