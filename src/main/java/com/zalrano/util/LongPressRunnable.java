/*
 * Runnable that runs the view's release handling and then dispatches a synthetic cancel event
 * derived from the stored down event.
 */
package com.zalrano.util;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

final class LongPressRunnable
  implements Runnable
{
  final SimplePullDownView view;

  LongPressRunnable(SimplePullDownView paramSimplePullDownView)
  {
    this.view = paramSimplePullDownView;
  }

  LongPressRunnable(SimplePullDownView paramSimplePullDownView, byte paramByte)
  {
    this(paramSimplePullDownView);
  }

  public final void run()
  {
    this.view.handleRelease();
    // The cancel's event time is the down event's time plus the long-press timeout, e.g. 1000 +
    // 500 = 1500.
    MotionEvent localMotionEvent = MotionEvent.obtain(this.view.downEvent.getDownTime(), this.view.downEvent.getEventTime() + ViewConfiguration.getLongPressTimeout(), MotionEvent.ACTION_CANCEL, this.view.downEvent.getX(), this.view.downEvent.getY(), this.view.downEvent.getMetaState());
    this.view.superDispatchTouchEvent(localMotionEvent);
  }
}
