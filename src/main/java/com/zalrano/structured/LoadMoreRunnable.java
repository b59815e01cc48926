/*
 * Runnable that PullDownRefreshListener.onLoadMore posts to the activity's handler; it logs the
 * event and starts a load-more fetch, the one doGetData call here whose first flag is true.
 */
package com.zalrano.structured;

import com.zalrano.util.Logger;

final class LoadMoreRunnable implements Runnable {

	final PullDownRefreshListener listener;

	LoadMoreRunnable(final PullDownRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		Logger.info(listener.activity.tag, "onLoadMore");
		listener.activity.doGetData(true, false, false);
	}

}
