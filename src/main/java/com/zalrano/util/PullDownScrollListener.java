/*
 * Turns scrolling into load-more requests: scrolling near the end sets pullEnabled, and a
 * scroll-state change then loads more if the view has more and its listener is attached.
 */
package com.zalrano.util;

import android.widget.AbsListView;

final class PullDownScrollListener implements AbsListView.OnScrollListener {

	PullDownScrollListener(SimplePullDownView simplepulldownview) {
		this.pullDownView = simplepulldownview;
	}

	public final void onScroll(AbsListView abslistview, int i, int j, int k) {
		if (this.pullDownView.listenerAttached) {
			// Near the end means within two items, e.g. first 10, visible 8, total 20 gives 18 >=
			// 18.
			if (i + j >= k - 2) {
				this.pullDownView.pullEnabled = true;
			} else 
				this.pullDownView.pullEnabled = false;
		}
	}

	public final void onScrollStateChanged(AbsListView abslistview, int i) {
		if (this.pullDownView.pullEnabled) {
			if (this.pullDownView.hasMore) {
				if (this.pullDownView.listenerAttached) {
					this.pullDownView.startLoadMore();
				}
			}
		}
	}

	final SimplePullDownView pullDownView;
}
