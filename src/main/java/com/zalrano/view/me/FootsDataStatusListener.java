/*
 * Reacts to status changes from the data tracer of MeFootsActivity's foots manager.
 */
package com.zalrano.view.me;

import com.zalrano.util.Logger;
import com.zalrano.util.TraceDataStatusRobotStatusActionListener;

/**
 * Only old, new and empty data act. Parsing, operating and parse-finished do nothing.
 */
final class FootsDataStatusListener implements TraceDataStatusRobotStatusActionListener {
    
    final MeFootsActivity activity;
    
    FootsDataStatusListener(MeFootsActivity p_activity){
        activity = p_activity;
    }

    public void onDataParcing() {
        
    }

    public void onDataOperatingFirstTime() {
        
    }

    public void onDataOperating() {
        
    }

    public void onDataOld() {
        Logger.info("MeFootsActivity","\t data is old ,do nothing...");
    }

    public void onDataNew() {
        Logger.info("MeFootsActivity","\t data is new...");
        // New data asks the tracer to resend its delayed notice for the tab now shown,
        // selectedView.
        activity.footsManager.getDataTracer().resendDelayedNotice(activity.selectedView);
    }

    public void onDataEmpty() {
        Logger.info("MeFootsActivity","\t data is empty...");
        // Empty data starts a load with loadData(false, true): not a load-more, and with the
        // second flag set, unlike a pull-down refresh, which passes (false, false).
        activity.loadData(false, true);
    }

    public void onDataParcedFinished() {
        
    }

}
