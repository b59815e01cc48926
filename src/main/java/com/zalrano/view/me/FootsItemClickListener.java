/*
 * Opens HomeViewDetailActivity for a tapped foot row and passes the entry's id, time, place, text
 * and picture in a bundle.
 */
package com.zalrano.view.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalrano.library.meview.EncounterHistoryDataStructure;
import com.zalrano.library.meview.FootOwnerType;
import com.zalrano.view.homeview.HomeViewDetailActivity;

final class FootsItemClickListener implements View.OnClickListener {
    
    final MeFootsActivity activity;
    
    FootsItemClickListener(MeFootsActivity p_activity){
        activity = p_activity;
    }

    public void onClick(View p_view) {
        
        // The tag is the row position set by the adapter, and it always indexes the common foot
        // list. A missing tag, a bad index or a null place throws out of onClick.
        EncounterHistoryDataStructure ann = (EncounterHistoryDataStructure) activity.footsManager.getFootList(FootOwnerType.FootCommon).get(Integer.parseInt(p_view.getTag().toString()));
        
        Intent intent = new Intent(activity, HomeViewDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("EVENT_ID",ann.statusId);
        bundle.putString("EVENT_ATTIME",ann.createdAt);
        bundle.putString("EVENT_ATPLACE",ann.poi.title);
        bundle.putString("EVENT_POIID",ann.poi.poiId);
        bundle.putString("EVENT_ATCOMMENT",ann.text);
        bundle.putString("EVENT_ATPIC",ann.thumbnailPic);
        // These tell the detail screen that it came from the foots screen, plus the row index and
        // the current tab as selectedView's string.
        bundle.putBoolean("ISFOOTSACTIVITY", true);
        bundle.putInt("ACTIVITYINDEX", Integer.parseInt(p_view.getTag().toString()));
        bundle.putString("FOOTSTYPE", activity.selectedView.toString());
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
