/*
 * Runnable that starts a POI load on HotspotModel; HotspotGypsiimapActivity.loadPois posts it.
 */
package com.zalrano.view.hotspot;

import android.view.View;

final class LoadPoisTask
    implements Runnable
{
    final boolean appendResult;
    final HotspotGypsiimapActivity activity;
    final boolean forceLoad;
    
    LoadPoisTask(HotspotGypsiimapActivity activity, boolean forceLoad, boolean appendResult)
    {
        this.activity = activity;
        this.forceLoad = forceLoad;
        this.appendResult = appendResult;
    }
    
    @Override
    public final void run()
    {
        // Runs when both coordinates are known, or when forced even with null ones; for example,
        // the forced first load from onResume can start before any location exists.
        if (activity.lat != null && activity.lon != null || forceLoad) {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.exploreModel.loadPois(activity.lat, activity.lon, activity.fromZalrano, String.valueOf(0), forceLoad, appendResult);
        }
    }
}
