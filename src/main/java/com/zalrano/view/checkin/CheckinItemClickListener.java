/*
 * Handles a tap on a row of CheckinActivity's POI list by looking up the tapped POI in the model
 * and, depending on the activity's type, either opening its detail screen or handing it back to
 * the calling screen.
 */
package com.zalrano.view.checkin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zalrano.library.checkin.Poi;

import java.util.List;

final class CheckinItemClickListener implements AdapterView.OnItemClickListener { 

    final CheckinActivity activity;

    public CheckinItemClickListener(CheckinActivity _activity)  
    {
        activity = _activity;
    }  
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List pois = activity.checkinModel.getPoiList();
        // The row id, not the position, indexes the POI list; a negative id, a null list or an id
        // at or past the list size fails the check below, so the tap does nothing.
        int _id = (int)id;
        if(_id >= 0 && pois != null && pois.size() > _id)
        {
            Poi poi = (Poi)pois.get(_id);
            // Type 0 opens CheckinDetailActivity with the POI and the user's current coordinates;
            // type 1 returns the POI under result code 20000 and finishes; any other type ignores
            // the tap.
            if(activity.type == 0)
            {
                Intent intent = new Intent(activity, CheckinDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("POIID", poi.poiId);                     
                bundle.putString("POIURL", poi.poiImgUrl);  
                bundle.putString("POINAME", poi.title);
                bundle.putString("POIADDRESS", poi.address);
                bundle.putString("LAT", activity.latitude);
                bundle.putString("LON", activity.longitude);
                bundle.putString("ISFROMGYPSII", activity.offset);
                // The POI's numeric coordinates go through String.valueOf, so the next screen
                // receives them as text, the same as LAT and LON.
                bundle.putString("POILAT", String.valueOf(poi.lat));
                bundle.putString("POILON", String.valueOf(poi.lon));
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }else if(activity.type == 1)
            {
                Intent intent = new Intent();
                intent.putExtra("POILAT", String.valueOf(poi.lat)); 
                intent.putExtra("POILON", String.valueOf(poi.lon)); 
                intent.putExtra("POIID", poi.poiId); 
                intent.putExtra("POINAME", poi.title); 
                intent.putExtra("MAPURL", poi.poiMapImg); 
                activity.setResult(20000, intent);
                activity.finish();
            }
        }
        
    }
}
