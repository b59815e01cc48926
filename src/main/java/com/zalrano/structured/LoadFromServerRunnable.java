/*
 * Runnable that DataStatusCallback.onDataEmpty posts with a 200 delay; when run, it asks the
 * callback's activity for a fetch with doGetData(false, true, false).
 */
package com.zalrano.structured;

final class LoadFromServerRunnable implements Runnable {

	final DataStatusCallback listener;

	LoadFromServerRunnable(final DataStatusCallback listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.activity.doGetData(false, true, false);
	}

}
