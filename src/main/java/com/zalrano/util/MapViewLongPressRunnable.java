/*
 * Map-view variant of the long-press runnable: it logs under the view's tag, runs release
 * handling, then dispatches a cancel event made from the stored down event.
 */
package com.zalrano.util;

import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

final class MapViewLongPressRunnable
  implements Runnable
{
  final SimplePullDownViewMapView view;

  MapViewLongPressRunnable(SimplePullDownViewMapView paramSimplePullDownViewMapView)
  {
    this.view = paramSimplePullDownViewMapView;
  }

  MapViewLongPressRunnable(SimplePullDownViewMapView paramSimplePullDownViewMapView, byte paramByte)
  {
    this(paramSimplePullDownViewMapView);
  }

  public final void run()
  {
    Log.e(this.view.logTag, "\u957f\u6309\u68c0\u67e5\u65b9\u6cd5\u6267\u884c2 ----> \u5ef6\u540e 100 ");
    this.view.handleRelease();
    // Event time is the down event's time plus the system long-press timeout, e.g. 2000 + 500 =
    // 2500; x, y and meta state are copied unchanged.
    MotionEvent localMotionEvent = MotionEvent.obtain(this.view.downEvent.getDownTime(), this.view.downEvent.getEventTime() + ViewConfiguration.getLongPressTimeout(), MotionEvent.ACTION_CANCEL, this.view.downEvent.getX(), this.view.downEvent.getY(), this.view.downEvent.getMetaState());
    this.view.superDispatchTouchEvent(localMotionEvent);
  }
}
