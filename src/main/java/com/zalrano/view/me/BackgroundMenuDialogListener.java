/*
 * Acts on the background menu choice. Index 0 opens information editing, index 1 starts the
 * background guide for a result, and index 2 only closes the dialog. Before any of these, the
 * activity and the tapped view are passed to checkMainHead.
 */
package com.zalrano.view.me;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.zalrano.view.more.ChangeMeViewBackgroundGuide;

final class BackgroundMenuDialogListener implements DialogInterface.OnClickListener {
    final BackgroundMenuClickListener parent;

    final View view;

    BackgroundMenuDialogListener(BackgroundMenuClickListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        MeActivity.checkMainHead(this.parent.activity, view);

        switch (which) {
        case 0:
            dialog.dismiss();
            // Passes false here, whereas a direct tap on the background view passes true.
            this.parent.activity.openModifyInfo(false);
            break;
        case 1:
            dialog.dismiss();
            Intent intent = new Intent(this.parent.activity, ChangeMeViewBackgroundGuide.class);
            // The current background number goes along as an extra under this exact key.
            intent.putExtra("BACKGROUND_ZALRANO", this.parent.activity.dataManager.getBackgroundNum());
            // request code for changing the background
            this.parent.activity.startActivityForResult(intent, 1003);
            break;
        case 2:
            dialog.dismiss();
            break;
        }

    }
}
