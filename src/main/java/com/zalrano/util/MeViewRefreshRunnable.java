/*
 * Runs the view's refresh listener, then marks the view open through setOpenState.
 */
package com.zalrano.util;

final class MeViewRefreshRunnable implements Runnable {
	MeViewRefreshRunnable(MeViewListView meviewlistview) {
		this.view = meviewlistview;
	}

	public final void run() {
		view.refreshListener.onRefresh();
		MeViewListView.setOpenState(view);
	}

	final MeViewListView view;
}
