/*
 * Cancel handler for the map wait dialog that dismisses the dialog and then restarts the RPC
 * client worker.
 */
package com.zalrano.mapview.google;

import android.content.DialogInterface;

import com.zalrano.model.AppConfig;

final class ProgressCancelListener implements android.content.DialogInterface.OnCancelListener {

    final LingdiMapView activity;
    ProgressCancelListener(LingdiMapView activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        try {
            // Any Exception from getting the client or starting the worker is printed and not
            // rethrown.
            AppConfig.getInstance().getRpcClient().startWorker();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
