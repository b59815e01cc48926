package com.zalrano.view.checkin;

import android.content.DialogInterface;
import android.os.Environment;

/**
 * Handles the choice of photo source.
 */
final class EditCheckinPhotoSourceDialogListener implements DialogInterface.OnClickListener {

    final EditCheckinPhotoActivity activity;

    EditCheckinPhotoSourceDialogListener(EditCheckinPhotoActivity activity) {

        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {

        // which is the item index: 0 opens the album, 1 the camera, 2 deletes the photo. Each of these
        // dismisses the dialog first; other values are ignored.
        switch (which) {
        case 0:
            dialogInterface.dismiss();
            activity.pickFromAlbum();
            break;
        case 1:
            dialogInterface.dismiss();
            // The camera needs external storage in the "mounted" state. Otherwise the user is told
            // the storage is unavailable.
            if (Environment.getExternalStorageState().equals("mounted")) {
                activity.takePhoto();
            } else {
                activity.showStorageUnavailable();
            }
            break;
        case 2:
            dialogInterface.dismiss();
            activity.deletePhoto();
            break;
        default:
            break;
        }
    }
}
