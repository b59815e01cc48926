/*
 * Forwards the pull-down view's refresh and load-more events by posting a matching Runnable to the
 * activity's handler, so doGetData runs from that handler's queue rather than inside the callback.
 */
package com.zalrano.structured.example;

import com.zalrano.util.SimplePullDownView;

final class OneTypeWeiboRefreshListener implements SimplePullDownView.OnRefreshListioner
{
    final OneTypeWeiboActivity activity;
    
    public OneTypeWeiboRefreshListener(OneTypeWeiboActivity a)
    {
        activity=a;
    }
    
    @Override
    public final void onLoadMore()
    {
        activity.getHandler().post(new OneTypeWeiboLoadMoreTask(this));
    }

    @Override
    public final void onRefresh()
    {
        activity.getHandler().post(new OneTypeWeiboRefreshTask(this));
    }
}
