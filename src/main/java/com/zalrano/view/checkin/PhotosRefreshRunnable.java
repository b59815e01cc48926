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
      activity.photoData.updatePhotos();
      activity.photoData.stopLoading();
      activity.photoAdapter.notifyDataSetChanged();
      // Cached photos: setRefreshing(false) runs only when photos exist, then a load without the
      // cache always runs. Otherwise setRefreshing(true) runs.
      if (activity.photoData.loading) {
        if (activity.photoData.getPhotos().size() > 0)
          activity.setRefreshing(false);
        activity.loadPhotosWithoutCache(false);
      } else {
        activity.setRefreshing(true);
      }
    }
  }
