/*
 * Links the home model's data status events to HomeViewActivity actions. Both "operating" states
 * show the refresh progress. New data makes the model resend it for the current gender. Empty data
 * starts a fetch that includes location, the same call RefreshDataRunnable makes.
 */
package com.zalrano.view.homeview;

import com.zalrano.util.Logger;
import com.zalrano.util.TraceDataStatusRobotStatusActionListener;

/**
 * Maps the model's data status to UI actions; parsing and parse-finished do nothing.
 */
final class DataStatusListener implements TraceDataStatusRobotStatusActionListener{
    
    final HomeViewActivity activity;
    
    DataStatusListener(final HomeViewActivity act){
        activity = act;
    }
    
    @Override
    public void onDataParcing() {
    }

    @Override
    public void onDataOperatingFirstTime() {
        activity.showRefreshProgress();
    }

    @Override
    public void onDataOperating() {
        // 不用青,直接拉入
        Logger.info("HomeViewActivity", "	 IsDataNewStatus.OPERATING, so bring the data in model to the front");
        activity.showRefreshProgress();
    }

    @Override
    public void onDataOld() {
        // 不用晴，数据己老
        Logger.info("HomeViewActivity", "	 IsDataNewStatus.OLD, so the data has brought to the front");
    }

    @Override
    public void onDataNew() {
        // 不用晴，数据己新，直接拉入　
        Logger.info("HomeViewActivity", "	 IsDataNewStatus.NEW, so bring the data in model to the front");
        // The data is already fresh, so it is resent for the gender now in view instead of being
        // fetched from the server again.
        activity.doMakeModelResendNotice(activity.currentGender);
    }

    @Override
    public void onDataEmpty() {
        // 需要晴 数据为空，browser还没拉去过数据，
        Logger.info("HomeViewActivity", "	 IsDataNewStatus.EMPTY, we have not pull data from the server once, so go to get the data");
        // Nothing has been pulled yet, so a fresh location-based fetch starts with flags (true,
        // false).
        activity.doGetDataWithLocation(true, false);
    }
    
    @Override
    public void onDataParcedFinished() {
    }
}
