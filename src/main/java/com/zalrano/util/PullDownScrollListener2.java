/*
 * Scroll listener that starts loading more items on the pull-down view when scrolling changes
 * state near the list end and more data exists.
 */
package com.zalrano.util;

import android.widget.AbsListView;

final class PullDownScrollListener2
  implements AbsListView.OnScrollListener
{
  final SimplePullDownView view;

  PullDownScrollListener2(SimplePullDownView paramSimplePullDownView)
  {
    this.view = paramSimplePullDownView;
  }

  public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
    // true while the last two items are on screen
    if (paramInt1 + paramInt2 >= paramInt3 - 2)
    {
      this.view.pullEnabled = true;
      return;
    }
    this.view.pullEnabled = false;
  }

  public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
    // Runs on every scroll state change, e.g. first 3 + visible 7 = 10 >= 12 - 2 keeps pullEnabled
    // set.
    if ((this.view.pullEnabled) && (this.view.hasMore))
    {
      this.view.startLoadMore();
    }
  }
}
