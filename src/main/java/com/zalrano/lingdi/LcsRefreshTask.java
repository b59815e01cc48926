/*
 * Runnable that stops the MainActivity location manager when one exists.
 */
package com.zalrano.lingdi;

final class LcsRefreshTask implements Runnable {
    
    final MainActivity activity;
    
    LcsRefreshTask(MainActivity activity) { 
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The field may still be null when this runs, so the stop call is guarded, and in that
        // case the task does nothing.
        if(activity.locationManager != null) {
            activity.locationManager.stop();
        }
    }

}
