/*
 * Handles a tap on the bottom button as a home view refresh, but only while the refresh progress
 * indicator is hidden. This stops a second refresh from starting while one is still running.
 * Before fetching again it realigns the selected gender with the current gender.
 */
package com.zalrano.view.homeview;

import com.zalrano.util.BottomButtonOnClickCallBack;
import com.zalrano.util.Logger;

final class BottomButtonRefreshCallback implements BottomButtonOnClickCallBack{
    
    final HomeViewActivity activity;
    
    BottomButtonRefreshCallback(final HomeViewActivity act){
        activity = act;
    }
    
    @Override
    public void onClick() {
        if (activity.isRefreshProgressHidden()) {
            Logger.debug("MainActivity", "	 start to refresh HomeView");
            activity.synchroniseSelectedAndCurrentGender(activity.currentGender);
            // 刷新当前视图
            activity.doGetDataWithLocation(false, true);
        } else {
            Logger.debug("MainActivity", "	 HomeView refresh is operating");
        }
    }
}
