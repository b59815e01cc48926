/*
 * Dialog button handler that removes dialog 1006 and moves to the next screen as SsoExitListener
 * does, but also opens the upgrade download.
 */
package com.zalrano.lingdi;

import android.content.DialogInterface;

import com.zalrano.model.UpgradeModel;

final class SsoLogoutConfirmListener implements android.content.DialogInterface.OnClickListener {
    
    final SsoZalranoActivity activity;
    
    SsoLogoutConfirmListener(SsoZalranoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.removeDialog(1006);
        activity.startNextActivity();
        // The download is opened with the activity as context, so it runs before finish.
        UpgradeModel.getInstance().openDownload(activity);//下载
        activity.finish();
    }

}
