/*
 * Checks the location manager's last fix when it runs. A valid fix is stored in the activity as
 * latitude and longitude strings, then a server fetch starts. Without a fix, the refresh ends as a
 * failure, a toast is shown, and location updates are stopped.
 */
package com.zalrano.view.homeview;

import com.zalrano.cache.GeoPoint2;
import com.zalrano.location.LcsManager;
import com.zalrano.util.Logger;

final class LocationTimeoutRunnable implements Runnable{
    
    final HomeViewActivity activity;
    
    LocationTimeoutRunnable(final HomeViewActivity act){
        activity = act;
    }
    
    @Override
    public void run() {
        Logger.info("HomeViewActivity", "runnableTimeoutGetposition");
        GeoPoint2 localModel = LcsManager.getInstance().getLocation();
        if(localModel != null && localModel.isValid()) {
            // 定位数据回来啦
            Logger.info("HomeViewActivity", "	 location model has updated ");
            // 获取 currentLatitude currentLongtitude    
            activity.latitude = String.valueOf(localModel.getLatitude());
            activity.longitude = String.valueOf(localModel.getLongitude());
            Logger.info("HomeViewActivity", "	 经纬度：" + localModel.getLatitude() + "," + localModel.getLongitude());
            // The success toast is shown, and the progress hidden, only when the activity asked
            // for location feedback.
            if(activity.showLocationToast){
            	activity.showToastText("定位成功");
            	activity.hideRefreshProgress();
            }
            
            // 获取经纬度后，获取服务器数据
            Logger.info("HomeViewActivity", "	 normal to get data from server");
            activity.doGetData(false, false);
            // 只获取一次经纬度，所以关掉
            activity.getHandler().removeCallbacks(activity.locationTimeoutRunnable);
        } else {
            // 经纬度没有获取到
            Logger.info("HomeViewActivity", "	 no data return ,find location failed");
            // onComplete(true, false) ends the refresh in its failure form. The toast tells the
            // user they can pull down to retry.
            activity.onComplete(true, false);
            activity.showToastText("定位失败，稍后重试，下拉可以刷新。 ");
            if(activity.lcsManager != null){
                activity.lcsManager.stop();
            }
        }
    }
}
