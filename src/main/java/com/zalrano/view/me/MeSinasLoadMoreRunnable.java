/*
 * Posted by MeSinasRefreshListener for a load-more pull; it logs and calls doGetData(true, false),
 * differing from the refresh runnable only in that first flag.
 */
package com.zalrano.view.me;

import com.zalrano.util.Logger;

final class MeSinasLoadMoreRunnable implements Runnable {

	final MeSinasRefreshListener refresher;

	MeSinasLoadMoreRunnable(MeSinasRefreshListener meSinasRefreshListener) {
		refresher = meSinasRefreshListener;
	}

	@Override
	public final void run() {
		Logger.info(refresher.activity.tag, "onLoadMore");
		refresher.activity.doGetData(true, false);
	}
}
