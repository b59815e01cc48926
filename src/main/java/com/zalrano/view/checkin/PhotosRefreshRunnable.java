package com.zalrano.view.checkin;

/**
 * Applies the loaded data, clears the loading flag, then notifies the adapter, in that order.
 */
final class PhotosRefreshRunnable implements Runnable {
    final CheckinDetailPhotosActivity activity;
    PhotosRefreshRunnable(CheckinDetailPhotosActivity activity) {
      this.activity = activity;
    }
    @Override
    public final void run() {
      activity.photoData.applyLoadedData();
      activity.photoData.finishLoading();
      activity.photoAdapter.notifyDataSetChanged();
      // With needReload, access$2300(false) runs only when photos exist, then access$2100(false)
      // always runs. Otherwise access$2300(true) runs.
      if (activity.photoData.needReload) {
        if (activity.photoData.getPhotos().size() > 0)
          CheckinDetailPhotosActivity.access$2300(activity, false);
        CheckinDetailPhotosActivity.access$2100(activity, false);
      } else {
        CheckinDetailPhotosActivity.access$2300(activity, true);
      }
    }
  }
