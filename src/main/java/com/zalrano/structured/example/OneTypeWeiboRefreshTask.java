/*
 * Runnable posted on pull-down refresh. It logs under the activity's tag, then calls
 * doGetData(false,false,false), which differs from the load-more task only in the first flag.
 */
package com.zalrano.structured.example;

import com.zalrano.util.Logger;

final class OneTypeWeiboRefreshTask implements Runnable
{
    final OneTypeWeiboRefreshListener refreshListener;

    OneTypeWeiboRefreshTask(OneTypeWeiboRefreshListener listener)
    {
        refreshListener=listener;
    }

    @Override
    public final void run()
    {
        Logger.info(refreshListener.activity.tag,"onRefresh");
        refreshListener.activity.doGetData(false,false,false);
    }
}
