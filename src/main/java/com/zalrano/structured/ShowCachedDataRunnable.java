/*
 * Runnable that DataStatusCallback.onDataOld posts. It calls loadData(true) on the activity first
 * and then onComplete(false, false, false), which ends the load cycle.
 */
package com.zalrano.structured;

final class ShowCachedDataRunnable implements Runnable {

	final DataStatusCallback listener;

	ShowCachedDataRunnable(final DataStatusCallback listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.activity.loadData(true);
		listener.activity.onComplete(false, false, false);
	}
}
