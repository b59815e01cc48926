/*
 * On cancel, dismisses the dialog, then starts the RPC client's worker from the shared AppConfig;
 * any exception from that start is printed, not thrown.
 */
package com.zalrano.mapview.zalrano;

import android.content.DialogInterface;

import com.zalrano.model.AppConfig;

final class CancelDialogListener implements DialogInterface.OnCancelListener {
	final LingdiMapView activity;
	
	CancelDialogListener(LingdiMapView activity){
		this.activity = activity;
	}
	@Override
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		try{
			AppConfig config = AppConfig.getInstance();
			config.getRpcClient().startWorker();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
	}
}
