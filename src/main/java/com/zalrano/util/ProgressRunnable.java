/*
 * Runs a task while keeping a progress dialog in step with the activity's lifecycle: the dialog
 * shows when the activity starts and hides when it stops. When the task ends, normally or by
 * exception, the finally block posts a cleanup runnable to the handler. If the activity is
 * destroyed first, cleanup runs at once.
 */
package com.zalrano.util;

import android.app.ProgressDialog;
import android.os.Handler;

import com.zalrano.cropimage.LifeCycleAdapter;
import com.zalrano.cropimage.MonitoredActivity;

final class ProgressRunnable extends LifeCycleAdapter implements Runnable {
    final ProgressDialog progressDialog;
    private final Runnable task;
    final MonitoredActivity activity;
    private final Handler handler;
    private final Runnable cleanupRunnable = new DismissPopupRunnable(this);

    public ProgressRunnable(MonitoredActivity activity, Runnable task, ProgressDialog dialog, Handler handler) {
        this.activity = activity;
        this.progressDialog = dialog;
        this.task = task;
        // Registration happens in the constructor, so lifecycle callbacks can arrive before run is
        // called.
        activity.addLifeCycleListener(this);
        this.handler = handler;
    }

    @Override
    public void onActivityDestroyed() {
    	// Run the cleanup now instead of waiting for the posted one
    	this.cleanupRunnable.run();
    	// Removing the queued copy keeps cleanup from running a second time once the posted
    	// message is handled.
    	this.handler.removeCallbacks(this.cleanupRunnable);
    }

    @Override
    public void onActivityStarted() {
        this.progressDialog.show();
    }

    @Override
    public void onActivityStopped() {
    	this.progressDialog.hide();
    }
    
    @Override
    public void run() {
        try {
            task.run();
        } finally {
            handler.post(cleanupRunnable);
        }
    }
}
