/*
 * Dialog button handler that removes dialog 1006, starts the next screen through startNextActivity
 * and then finishes SsoZalranoActivity.
 */
package com.zalrano.lingdi;

import android.content.DialogInterface;

final class SsoExitListener implements android.content.DialogInterface.OnClickListener {

    final SsoZalranoActivity activity;
    
    SsoExitListener(SsoZalranoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.removeDialog(1006);
        activity.startNextActivity();
        activity.finish();
    }

}
