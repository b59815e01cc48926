/*
 * Forwards each view-change notification from ChangeViewHandler callers straight to the activity's
 * switchListGrid.
 */
package com.zalrano.view.homeview;

import com.zalrano.util.ChangeViewHandler;

final class HomeViewChangeViewHandler implements ChangeViewHandler {
	final HomeViewActivity activity;

	HomeViewChangeViewHandler(HomeViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onViewChange() {
		activity.switchListGrid();
	}
}
