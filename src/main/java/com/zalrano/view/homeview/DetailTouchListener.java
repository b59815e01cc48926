/*
 * Dismisses the activity's popup on any touch and returns true, so the view gets no further
 * handling of the event.
 */
package com.zalrano.view.homeview;

import android.view.MotionEvent;
import android.view.View;

final class DetailTouchListener implements View.OnTouchListener {
	final HomeViewDetailActivity activity;

	DetailTouchListener(HomeViewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent e) {	
		activity.releasePopup();
		return true;
	}
}
