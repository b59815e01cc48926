package com.zalrano.view.checkin;

import android.view.View;

/**
 * Handles the submit button on the edit check-in screen.
 */
final class EditCheckinPhotoSubmitClickListener implements android.view.View.OnClickListener {

    final EditCheckinPhotoActivity activity;

    EditCheckinPhotoSubmitClickListener(EditCheckinPhotoActivity activity) {

        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        int type = activity.checkinType;
        // Type 0 checks in with the text alone. Other types upload a photo; when none is set, the
        // activity handles it and no progress dialog is shown.
        if (type == 0) {
            activity.showProgressDialog();
            String content = activity.contentEdit.getText().toString();
            activity.photoModel.checkin(activity.poiId, activity.latitude,
                    activity.longitude,
                    activity.isFromZalrano, content, "1", activity);
        } else if (activity.photoModel.getPhoto() == null) {
            activity.handleSubmitWithoutPhoto();
        } else {
            activity.showProgressDialog();
            activity.photoModel.uploadPhoto(activity.poiId,
                    activity.contentEdit.getText().toString(), activity);
        }
    }
}
