/*
 * Handles a tap on a search result by looking up the place. Depending on the activity's search
 * type, it either opens the place's check-in detail or returns the place to the calling screen.
 */
package com.zalrano.view.checkin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zalrano.library.checkin.Poi;

import java.util.List;

final class SearchPOIItemClickListener implements AdapterView.OnItemClickListener {

    final SearchPOIActivity activity;

    SearchPOIItemClickListener(SearchPOIActivity searchActivity) {

        super();
        activity = searchActivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position,
            long id) {

        List list = activity.poiModel.getPois();
        // The row id, not the position, indexes the place list, and ids outside the list are
        // ignored.
        if (id >= 0L && id < list.size() && list != null) {
            Poi object = (Poi) list.get((int) id);
            // Type 0 opens the detail screen with the place fields and the searcher's own
            // coordinates. The place coordinates travel as strings.
            if (this.activity.searchType == 0) {
                Intent intent = new Intent(activity, CheckinDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("POIID", object.poiId);
                bundle.putString("POIURL", object.poiImgUrl);
                bundle.putString("POINAME", object.title);
                bundle.putString("POIADDRESS", object.address);
                bundle.putString("LAT", activity.latitude);
                bundle.putString("LON", activity.longitude);
                bundle.putString("POILAT", String.valueOf(object.lat));
                bundle.putString("POILON", String.valueOf(object.lon));
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } else if (this.activity.searchType == 1) {
                Intent intent = new Intent();
                intent.putExtra("POILAT", String.valueOf(object.lat));
                intent.putExtra("POILON", String.valueOf(object.lon));
                intent.putExtra("POIID", object.poiId);
                intent.putExtra("POINAME", object.title);
                intent.putExtra("MAPURL", object.poiMapImg);
                activity.setResult(20000, intent);
                activity.finish();
            }
        }
    }

}
