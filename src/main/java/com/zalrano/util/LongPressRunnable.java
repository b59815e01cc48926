package com.zalrano.util;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

final class LongPressRunnable
  implements Runnable
{
  final SimplePullDownView view;

  private LongPressRunnable(SimplePullDownView paramSimplePullDownView)
  {
    this.view = paramSimplePullDownView;
  }

  LongPressRunnable(SimplePullDownView paramSimplePullDownView, byte paramByte)
  {
    this(paramSimplePullDownView);
  }

  public final void run()
  {
    SimplePullDownView.access$2500(this.view);
    // The cancel event keeps the down event's down time, position and meta state, and is timed one
    // long-press timeout after it. downEvent must be set.
    MotionEvent localMotionEvent = MotionEvent.obtain(this.view.downEvent.getDownTime(), this.view.downEvent.getEventTime() + ViewConfiguration.getLongPressTimeout(), MotionEvent.ACTION_CANCEL, this.view.downEvent.getX(), this.view.downEvent.getY(), this.view.downEvent.getMetaState());
    SimplePullDownView.access$2200(this.view, localMotionEvent);
  }
}
