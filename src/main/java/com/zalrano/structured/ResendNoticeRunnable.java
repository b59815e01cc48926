/*
 * Runnable that DataStatusCallback.onDataNew posts; it asks the activity's dataTracer to resend
 * its delayed notice for the same data object the callback was built with.
 */
package com.zalrano.structured;

final class ResendNoticeRunnable implements Runnable {

	final DataStatusCallback listener;

	ResendNoticeRunnable(DataStatusCallback listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		((StructedZalranoActivity) listener.activity).dataTracer.resendDelayedNotice(listener.data);
	}
}
