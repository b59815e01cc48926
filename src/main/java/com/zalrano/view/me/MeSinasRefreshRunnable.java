/*
 * Posted on refresh; logs and calls doGetData(false, false), the same fetch MeSinasLoadRunnable
 * starts while data is loading.
 */
package com.zalrano.view.me;

import com.zalrano.util.Logger;

final class MeSinasRefreshRunnable implements Runnable {

	final MeSinasRefreshListener refresher;

	MeSinasRefreshRunnable(MeSinasRefreshListener refresher) {
		this.refresher = refresher;
	}

	@Override
	public final void run() {
		Logger.info(refresher.activity.tag, "onRefresh");
		refresher.activity.doGetData(false, false);
	}
}
