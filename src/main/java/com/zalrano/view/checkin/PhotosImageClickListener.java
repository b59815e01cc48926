/*
 * Opens the full-screen image viewer at the tapped photo, whose position comes from the view's
 * tag, and passes along the activity's whole photo list.
 */
package com.zalrano.view.checkin;

import android.content.Intent;
import android.view.View;

import com.zalrano.view.homeview.HomeViewImageWatchActivity;

final class PhotosImageClickListener implements View.OnClickListener {
    final CheckinDetailPhotosActivity activity;
    PhotosImageClickListener(CheckinDetailPhotosActivity activity) {
      this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
      int i;
      try {
        activity.refreshData();
        // A missing or non-numeric tag throws, and the empty catch then drops the tap without
        // opening anything; refreshData has already run by then.
        i = Integer.parseInt(String.valueOf(view.getTag().toString()));
        Intent intent = new Intent(activity, HomeViewImageWatchActivity.class);
        intent.putExtra("POSITION", i);
        intent.putParcelableArrayListExtra("PHOTOLIST", activity.photoData.getPhotos());
        activity.startActivity(intent);
        
      } catch (Exception e) {
      }
    }
  }
