package com.zalrano.view.checkin;

import android.view.View;

/**
 * The more button opens the photo source dialog. The clicked view is not used.
 */
final class PhotosMoreClickListener implements View.OnClickListener {
    final CheckinDetailPhotosActivity activity;
    PhotosMoreClickListener(CheckinDetailPhotosActivity activity) {
      this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
      activity.showPhotoSourceDialog();
    }
  }
