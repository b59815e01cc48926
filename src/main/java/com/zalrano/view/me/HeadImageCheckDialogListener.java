/*
 * Handles the check-picture dialog through the tapped view's tag. Choice 0 parses the tag as an
 * index into the user's original pictures and opens the viewer. Choice 1 passes the same tag as
 * the id of the photo to delete.
 */
package com.zalrano.view.me;

import android.content.DialogInterface;
import android.view.View;

final class HeadImageCheckDialogListener implements DialogInterface.OnClickListener {
    final HeadImageCheckClickListener parent;

    final View view;

    HeadImageCheckDialogListener(HeadImageCheckClickListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MeActivity.checkMainHead(this.parent.activity, view);
        switch (which) {
        case 0:
            dialog.dismiss();
            // The tag must be an integer string: "3" opens picture 3, "-1" skips the viewer, and a
            // non-numeric tag throws NumberFormatException.
            int index = Integer.parseInt(view.getTag().toString());
            if (index != -1) {
                this.parent.activity.openHeadWatch(this.parent.activity.dataManager.getUser().headImg.originalPics, index);
            }
            break;
        case 1:
            dialog.dismiss();
            // delete
            String status_id = view.getTag().toString();
            this.parent.activity.deletePhoto(status_id);
            break;

        }

    }
}
