/*
 * Runnable posted on load-more. It logs under the activity's tag, then calls
 * doGetData(true,false,false), which differs from the refresh task only in the first flag.
 */
package com.zalrano.structured.example;

import com.zalrano.util.Logger;

final class OneTypeWeiboLoadMoreTask implements Runnable
{
    final OneTypeWeiboRefreshListener refreshListener;

    OneTypeWeiboLoadMoreTask(OneTypeWeiboRefreshListener listener)
    {
        refreshListener=listener;
    }

    @Override
    public final void run()
    {
        Logger.info(refreshListener.activity.tag,"onLoadMore");
        refreshListener.activity.doGetData(true,false,false);
    }
}
