/*
 * Runnable that, only when the list view has an item long-click listener, schedules the view's
 * bounce task to run 100 ms later.
 */
package com.zalrano.util;

final class LongPressChecker
  implements Runnable
{
  final SimplePullDownView view;

  LongPressChecker(SimplePullDownView paramSimplePullDownView)
  {
    this.view = paramSimplePullDownView;
  }

  LongPressChecker(SimplePullDownView paramSimplePullDownView, byte paramByte)
  {
    this(paramSimplePullDownView);
  }

  public final void run()
  {
    if (this.view.listView.getOnItemLongClickListener() != null)
      this.view.postDelayed(this.view.bounceTask, 100L);
  }
}
