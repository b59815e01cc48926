/*
 * Runnable that issues both location requests on the MainActivity location manager.
 */
package com.zalrano.lingdi;

final class LcsStartTask implements Runnable {
    
    final MainActivity activity;
    
    LcsStartTask(MainActivity activity) {
        super();
        this.activity = activity;
    }

    
    @Override
    public final void run() {
        // The Baidu request comes first, then WebView; there is no null check here, so
        // locationManager must be set before this runs.
        activity.locationManager.requestBaidu();
        activity.locationManager.requestWebView();
    }

}
