/*
 * Toggles the gender popup. A popup that is showing is dismissed. One that is hidden, or has not
 * been created yet, is built and shown through initPopWindow.
 */
package com.zalrano.view.homeview;

import android.view.View;

import com.zalrano.util.Logger;

final class PopupTextClickListener implements View.OnClickListener {
	
	final HomeViewActivity activity;
	
	PopupTextClickListener(final HomeViewActivity act){
		activity = act;
	}
	
	@Override
	public void onClick(View arg0) {
		Logger.info("HomeViewActivity", "MiddlePopupText on click");
		if (activity.popupWindow != null) {
			Logger.info("HomeViewActivity", "	 _popupWindow = " + String.valueOf(activity.popupWindow));
			// popupShowing is kept by the activity, so this check relies on it matching the
			// popup's real state.
			if (activity.popupShowing) {
				activity.popupWindow.dismiss();
			} else {
				activity.initPopWindow();
			}
		} else {
			// popupWindow = null
			activity.initPopWindow();
		}
	}
}
