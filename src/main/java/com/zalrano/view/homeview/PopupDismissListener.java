/*
 * Forwards the popup's dismissal to the static HomeViewActivity.onPopupDismissed for the owning
 * activity.
 */
package com.zalrano.view.homeview;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
	final HomeViewActivity activity;

	PopupDismissListener(HomeViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		HomeViewActivity.onPopupDismissed(activity);
	}
}
