/*
 * Runs a 300 ms smooth scroll of the pull-down view by reposting itself until the scroller
 * finishes, moving the view by each step's change in position.
 */
package com.zalrano.util;

import android.widget.Scroller;

final class ScrollRunnable
  implements Runnable
{
  private int lastScrollY;
  private Scroller scroller;
  final SimplePullDownView view;

  public ScrollRunnable(SimplePullDownView paramSimplePullDownView)
  {
    this.view = paramSimplePullDownView;
    this.scroller = new Scroller(paramSimplePullDownView.getContext());
  }

  public final void run()
  {
    boolean bool = this.scroller.computeScrollOffset();
    int i = this.scroller.getCurrY();
    int j = i - this.lastScrollY;
    if (bool)
    {
      this.view.moveByDelta(j, true);
      this.lastScrollY = i;
      this.view.post(this);
      return;
    }
    // Once finished the callback is removed, and in state 2 the hint is refreshed.
    this.view.removeCallbacks(this);
    if (this.view.state == 2)
      this.view.updateHint();
  }

  public final void smoothScrollBy(int paramInt)
  {
    // A zero request becomes -1 so the scroll is never empty.
    if (paramInt == 0)
      paramInt--;
    this.view.removeCallbacks(this);
    this.lastScrollY = 0;
    this.scroller.startScroll(0, 0, 0, paramInt, 300);
    this.view.post(this);
  }
}
