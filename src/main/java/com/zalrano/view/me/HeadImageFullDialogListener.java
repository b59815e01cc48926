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
        // Released for every choice, before the switch.
        this.parent.activity.releaseViewBackgrounds(view);
        switch (which) {
        case 0:
            dialog.dismiss();
            // Here the tag is read as a status id, not parsed as a number.
            String status_id = view.getTag().toString();
            this.parent.activity.openStatusDetail(status_id);
            break;
        case 1:
            dialog.dismiss();
            // 从相册添加
            this.parent.activity.openAlbum();
            break;
        case 2:
            // 拍一张

            dialog.dismiss();
            // 检查是否有SD卡

            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // The camera starts only when storage is exactly MEDIA_MOUNTED; any other state
                // gives the notice.
                this.parent.activity.takePhoto();
            } else {
                this.parent.activity.notifySdCardUnavailable();
            }
            break;
        }

    }
}
