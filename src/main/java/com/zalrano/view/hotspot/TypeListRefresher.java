/*
 * Ends a type-list refresh. It hides the progress indicator, keeps pull-down loading enabled only
 * when the model has a next page, and completes the pull-down.
 */
package com.zalrano.view.hotspot;

final class TypeListRefresher implements Runnable {
   final HotspotTypeActivity activity;

   TypeListRefresher(HotspotTypeActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      this.activity.hideRefreshProgress();
      this.activity.pullDownView.setHasMore(this.activity.model.hasNextPage());
      this.activity.pullDownView.onRefreshComplete();
   }
}
