/*
 * Drives a 300 ms scroller animation for the map-view pull-down by reposting itself on the view's
 * queue until the scroller finishes, moving the view by the change in scroller position since the
 * last step.
 */
package com.zalrano.util;

import android.util.Log;
import android.widget.Scroller;

final class MapViewScrollRunnable
  implements Runnable
{
  private int lastScrollY;
  private Scroller scroller;
  final SimplePullDownViewMapView view;

  public MapViewScrollRunnable(SimplePullDownViewMapView paramSimplePullDownViewMapView)
  {
    this.view = paramSimplePullDownViewMapView;
    this.scroller = new Scroller(paramSimplePullDownViewMapView.getContext());
  }

  public final void run()
  {
    boolean bool = this.scroller.computeScrollOffset();
    int i = this.scroller.getCurrY();
    // Delta from the previous step, e.g. currY 40 after 25 moves the view by 15.
    int j = i - this.lastScrollY;
    Log.e("SimplePullDownView", "deltaY = " + j + " , noFinish = " + bool);
    this.view.updateHintText();
    if (bool)
    {
      this.view.moveBy(j, true);
      this.lastScrollY = i;
      this.view.post(this);
      return;
    }
    this.view.removeCallbacks(this);
    if (this.view.state == 2)
      this.view.updateHintText();
  }

  public final void smoothScrollBy(int paramInt)
  {
    // Zero is turned into -1 so the scroller always has a nonzero distance to run.
    if (paramInt == 0)
      paramInt--;
    this.view.removeCallbacks(this);
    this.lastScrollY = 0;
    this.scroller.startScroll(0, 0, 0, paramInt, 300);
    this.view.post(this);
  }
}
