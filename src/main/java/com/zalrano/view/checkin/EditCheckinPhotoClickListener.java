/*
 * Opens the photo choice dialog of the check-in edit screen on every tap of its view.
 */
package com.zalrano.view.checkin;

import android.view.View;

final class EditCheckinPhotoClickListener implements android.view.View.OnClickListener {

    final EditCheckinPhotoActivity activity;

    EditCheckinPhotoClickListener (EditCheckinPhotoActivity activity) {

        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.showPhotoChoiceDialog();
    }
}
