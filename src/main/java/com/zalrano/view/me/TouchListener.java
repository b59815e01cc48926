/*
 * Touch handler that removes the activity's popup on any touch and returns true, so the view's own
 * click handling does not run.
 */
package com.zalrano.view.me;

import android.view.MotionEvent;
import android.view.View;

final class TouchListener implements View.OnTouchListener{

	final MeActivity activity;

	TouchListener(MeActivity meactivity) {
		
		activity = meactivity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent) {
		
		activity.removePopup();
		return true;
	}
}
