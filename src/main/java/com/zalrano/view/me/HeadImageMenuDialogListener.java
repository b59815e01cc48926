package com.zalrano.view.me;

import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;

final class HeadImageMenuDialogListener implements DialogInterface.OnClickListener {
    final HeadImageMenuClickListener parent;

    final View view;

    HeadImageMenuDialogListener(HeadImageMenuClickListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Runs for every choice, before the switch: the picture picked next replaces the main
        // head only when the main head was tapped.
        MeActivity.checkMainHead(this.parent.activity, view);
        switch (which) {
        case 0:
            dialog.dismiss();
            MeActivity.startAlbumForSetting(this.parent.activity);
            break;
        case 1:
            dialog.dismiss();
            // 检查是否有SD卡

            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                MeActivity.startCameraForSetting(this.parent.activity);
            } else {
                MeActivity.showNoSdCardForAlbum(this.parent.activity);
            }
            break;
        }

    }
}
