/*
 * Routes pull-down gestures to HotspotTypeActivity: a refresh reloads the list and load-more
 * appends to it, and neither load is forced.
 */
package com.zalrano.view.hotspot;

import com.zalrano.util.SimplePullDownView;

final class PullRefreshListener
    implements SimplePullDownView.OnRefreshListioner
{
    final HotspotTypeActivity activity;
    
    PullRefreshListener(HotspotTypeActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onLoadMore()
    {
        HotspotTypeActivity.startLoad(activity, false, true);
    }
    
    @Override
    public final void onRefresh()
    {
        HotspotTypeActivity.startLoad(activity, false, false);
    }
}
