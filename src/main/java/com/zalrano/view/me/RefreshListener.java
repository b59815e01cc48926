/*
 * Pull-down refresh listener for the activity's list: it shows refreshProgressBar2 when that bar
 * exists, then reloads data in every case.
 */
package com.zalrano.view.me;

import android.view.View;

import com.zalrano.util.MeViewListView.OnRefreshListioner;

final class RefreshListener implements OnRefreshListioner
{
    final MeActivity activity;

    public RefreshListener(MeActivity meactivity)
    {
        
        activity = meactivity;
    }

    @Override
    public final void onRefresh()
    {
        if(activity.refreshProgressBar2 != null){
            activity.refreshProgressBar2.setVisibility(View.VISIBLE);
        }
        activity.loadData(false);
    }
}
