/*
 * Dialog button handler that closes the dialog and rebuilds MainActivity's tabs, bottom buttons
 * and current tab content, the same steps as ReloadConfirmListener but without the download.
 */
package com.zalrano.lingdi;

import android.content.DialogInterface;

final class ReloadDismissListener implements android.content.DialogInterface.OnClickListener {
    
    final MainActivity activity;
    
    ReloadDismissListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.addTabs();
        activity.updateBottomButtons();
        MainActivity.updateTabContent(activity, activity.selectedTab);
    }
}
