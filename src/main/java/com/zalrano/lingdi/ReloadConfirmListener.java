/*
 * Dialog button handler that rebuilds MainActivity's tabs, bottom buttons and current tab content,
 * then opens the upgrade download.
 */
package com.zalrano.lingdi;

import android.content.DialogInterface;

import com.zalrano.model.UpgradeModel;

final class ReloadConfirmListener implements android.content.DialogInterface.OnClickListener {
    final MainActivity activity;
    
    ReloadConfirmListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.addTabs();
        activity.updateBottomButtons();
        // Content is rebuilt for the tab already in selectedTab, so the user stays on the same
        // tab, and the download is opened only after the rebuild.
        MainActivity.updateTabContent(activity, activity.selectedTab);
        UpgradeModel.getInstance().openDownload(activity);
    }
}
