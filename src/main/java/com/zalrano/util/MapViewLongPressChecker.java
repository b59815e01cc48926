/*
 * Runnable that checks whether the list view has an item long-click listener and, only if so,
 * posts the view's idle task with a 100 ms delay.
 */
package com.zalrano.util;

final class MapViewLongPressChecker
  implements Runnable
{
  final SimplePullDownViewMapView view;

  MapViewLongPressChecker(SimplePullDownViewMapView paramSimplePullDownViewMapView)
  {
    this.view = paramSimplePullDownViewMapView;
  }

  MapViewLongPressChecker(SimplePullDownViewMapView paramSimplePullDownViewMapView, byte paramByte)
  {
    this(paramSimplePullDownViewMapView);
  }

  public final void run()
  {
    if (this.view.listView.getOnItemLongClickListener() != null)
      this.view.postDelayed(this.view.idleTask, 100L);
  }
}
