/*
 * Handles a click by starting a load of more items, but only when listenerAttached is false.
 */
package com.zalrano.util;

import android.view.View;

final class PullDownClickListener implements android.view.View.OnClickListener {

	PullDownClickListener(SimplePullDownView simplepulldownview) {
		this.pullDownView = simplepulldownview;
	}

	public final void onClick(View view) {
		if (!this.pullDownView.listenerAttached) {
			pullDownView.startLoadMore();
		}
	}

	final SimplePullDownView pullDownView;
}
