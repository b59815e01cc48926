/*
 * Click handler for rows of the category POI list: it reads the row index from the clicked view's
 * tag and opens the detail page of the POI at that index.
 */
package com.zalrano.view.hotspot;

import android.view.View;

import java.util.List;

final class CategoryItemClickListener
    implements View.OnClickListener
{
    final HotspotTypeActivity activity;
    
    CategoryItemClickListener(HotspotTypeActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view)
    {
    	List pois = activity.model.getPois();
    	HotspotTypeActivity.openPoiDetail(activity, pois, Integer.parseInt(view.getTag().toString()));
    }
}
