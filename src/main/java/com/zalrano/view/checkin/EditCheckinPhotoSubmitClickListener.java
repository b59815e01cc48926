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
        // photo choice opens and no progress dialog is shown.
        if (type == 0) {
            activity.showWaitingDialog();
            String content = activity.contentEdit.getText().toString();
            activity.photoModel.submitCheckinWithLocation(activity.poiId, activity.latitude,
                    activity.longitude,
                    activity.isFromZalrano, content, "1", activity);
        } else if (activity.photoModel.getImageUri() == null) {
            activity.showPhotoChoiceDialog();
        } else {
            activity.showWaitingDialog();
            activity.photoModel.submitCheckin(activity.poiId,
                    activity.contentEdit.getText().toString(), activity);
        }
    }
}
