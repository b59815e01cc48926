/*
 * Opens HomeViewDetailActivity for a tapped entry. The view's tag indexes the items of the model
 * data bound to activity.commonView, and fields of the chosen EncounterHistoryDataStructure are
 * copied into a Bundle of extras.
 */
package com.zalrano.structured.example;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalrano.library.meview.EncounterHistoryDataStructure;
import com.zalrano.library.meview.FootOwnerType;
import com.zalrano.view.homeview.HomeViewDetailActivity;

final class TwoTypeFootDetailClickListener implements View.OnClickListener
{
    final TwoTypeFootActivity activity;

    TwoTypeFootDetailClickListener(TwoTypeFootActivity a)
    {
        activity=a;
    }

    @Override
    public final void onClick(View view)
    {
        // The tag must hold a decimal index within items; otherwise Integer.parseInt or get throws
        // here, and nothing catches it.
        TwoTypeCommonFootDataStucture tdata=(TwoTypeCommonFootDataStucture)activity.model.getData(activity.commonView);
        int index=Integer.parseInt(view.getTag().toString());
        EncounterHistoryDataStructure detail=(EncounterHistoryDataStructure)tdata.items.get(index);

        Intent intent=new Intent(activity,HomeViewDetailActivity.class);

        Bundle data=new Bundle();
        data.putString("EVENT_ID",detail.statusId);
        data.putString("EVENT_ATTIME",detail.createdAt);
        // detail.poi must be non-null, or this line throws a NullPointerException.
        data.putString("EVENT_ATPLACE",detail.poi.title);
        data.putString("EVENT_POIID",detail.poi.poiId);
        data.putString("EVENT_ATCOMMENT",detail.text);
        data.putString("EVENT_ATPIC",detail.thumbnailPic);
        // The list position is passed again as ACTIVITYINDEX, together with the FootCommon type
        // name as FOOTSTYPE.
        data.putBoolean("ISFOOTSACTIVITY",true);
        data.putInt("ACTIVITYINDEX",Integer.parseInt(view.getTag().toString()));
        data.putString("FOOTSTYPE",FootOwnerType.FootCommon.toString());
        
        intent.putExtras(data);
        activity.startActivity(intent);
    }
}
