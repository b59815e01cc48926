package com.zalrano.view.checkin;

import com.zalrano.util.SimplePullDownView;

/**
 * Both gestures call access$2100: true for load-more and false for a pull-down refresh.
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
        CheckinDetailPhotosActivity.access$2100(activity, true);
    }

    @Override
    public final void onRefresh()
    {
        CheckinDetailPhotosActivity.access$2100(activity, false);
    }

    final CheckinDetailPhotosActivity activity;
}
