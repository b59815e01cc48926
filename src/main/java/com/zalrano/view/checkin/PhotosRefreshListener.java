package com.zalrano.view.checkin;

import com.zalrano.util.SimplePullDownView;

/**
 * Both gestures load without the cache: true for load-more and false for a pull-down refresh.
 */
final class PhotosRefreshListener
    implements SimplePullDownView.OnRefreshListioner
{

    PhotosRefreshListener(CheckinDetailPhotosActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore()
    {
        activity.loadPhotosWithoutCache(true);
    }

    @Override
    public final void onRefresh()
    {
        activity.loadPhotosWithoutCache(false);
    }

    final CheckinDetailPhotosActivity activity;
}
