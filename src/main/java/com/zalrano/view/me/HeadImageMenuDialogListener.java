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
        // Runs for every choice, before the switch, so the tapped view is released even if nothing
        // opens.
        this.parent.activity.releaseViewBackgrounds(view);
        switch (which) {
        case 0:
            dialog.dismiss();
            this.parent.activity.openAlbum();
            break;
        case 1:
            dialog.dismiss();
            // 检查是否有SD卡

            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                this.parent.activity.takePhoto();
            } else {
                this.parent.activity.showSdCardUnavailable();
            }
            break;
        }

    }
}
