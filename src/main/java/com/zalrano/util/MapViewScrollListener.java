/*
 * Scroll listener for the map-view list that turns on loading more once the user nears the end
 * while pulling is enabled.
 */
package com.zalrano.util;

import android.widget.AbsListView;

final class MapViewScrollListener
  implements AbsListView.OnScrollListener
{
  final SimplePullDownViewMapView view;

  MapViewScrollListener(SimplePullDownViewMapView paramSimplePullDownViewMapView)
  {
    this.view = paramSimplePullDownViewMapView;
  }

  public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
    if (this.view.pullEnabled)
    {
      // Near the end means at most two items remain below, e.g. first 8 + visible 5 = 13 >= 14 -
      // 2.
      if (paramInt1 + paramInt2 >= paramInt3 - 2)
      {
        this.view.refreshEnabled = true;
        return;
      }
      this.view.refreshEnabled = false;
    }
  }

  public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
    if ((this.view.refreshEnabled) && (this.view.hasMore) && (this.view.pullEnabled))
    {
      this.view.onLoadMore();
    }
  }
}
