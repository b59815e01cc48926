package com.zalrano.view.checkin;

/**
 * Posted photo load for the photos screen, where refresh and append are passed straight on to
 * loadPhotos.
 */
final class PhotosLoadRunnable implements Runnable {
	
	final boolean refresh;
	final boolean append;
    final CheckinDetailPhotosActivity activity;
    PhotosLoadRunnable(CheckinDetailPhotosActivity activity, boolean refresh, boolean append) {
    	
      this.activity = activity;
      this.refresh = refresh;
      this.append = append;

    }
    
    @Override
    public final void run() {
      // Does nothing while a load is in progress, so a second request is not started on top of it.
      if (!activity.photoData.isLoading()) {
        activity.showRefreshProgress();
        activity.photoData.loadPhotos(activity.poiId, refresh, append);
      }
    }
  }
