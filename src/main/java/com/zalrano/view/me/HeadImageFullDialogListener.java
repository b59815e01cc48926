/*
 * Carries out the main head dialog choice. Case 0 shows the large picture named by the view's tag,
 * and case 1 opens the album. Case 2 opens the camera when external storage is mounted and
 * otherwise shows the no-SD-card message. Each case dismisses the dialog before starting the next
 * step.
 */
package com.zalrano.view.me;

import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;

final class HeadImageFullDialogListener implements DialogInterface.OnClickListener {
    final HeadImageFullClickListener parent;

    final View view;

    HeadImageFullDialogListener(HeadImageFullClickListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Runs for every choice, before the switch: the tapped view is the main head.
        MeActivity.checkMainHead(this.parent.activity, view);
        switch (which) {
        case 0:
            dialog.dismiss();
            // The main head's tag is its picture's URL.
            MeActivity.showBigHead(this.parent.activity, view.getTag().toString());
            break;
        case 1:
            dialog.dismiss();
            // 从相册添加
            MeActivity.startAlbumForSetting(this.parent.activity);
            break;
        case 2:
            // 拍一张

            dialog.dismiss();
            // 检查是否有SD卡

            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                MeActivity.startCameraForSetting(this.parent.activity);
            } else {
                MeActivity.showNoSdCardForCamera(this.parent.activity);
            }
            break;
        }

    }
}
