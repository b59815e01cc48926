/*
 * Posted after photos load: it hides the refresh progress only when reset is true, then tells the
 * pull view whether more pages exist and ends its refreshing state.
 */
package com.zalrano.view.checkin;

final class PhotosUpdateRunnable implements Runnable {
    final CheckinDetailPhotosActivity activity;
    final boolean reset;
    PhotosUpdateRunnable(CheckinDetailPhotosActivity activity, boolean flag) {
      this.activity = activity;
      reset = flag;
    }
    @Override
    public final void run() {
      if (reset)
        activity.hideRefreshProgress();
      activity.photosPuller.setHasMore(activity.photoData.hasNextPage());
      activity.photosPuller.onRefreshComplete();
    }
  }
