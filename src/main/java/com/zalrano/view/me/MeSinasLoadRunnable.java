/*
 * While sinaData is still loading, it shows any posts already held and then fetches with
 * doGetData(false, false); otherwise it only updates the layout and calls onComplete.
 */
package com.zalrano.view.me;

final class MeSinasLoadRunnable implements Runnable {

	final MeSinasActivity activity;

	MeSinasLoadRunnable(MeSinasActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.sinaData.loading) {
			if ((activity.sinaData.getSinas() != null)
					&& (activity.sinaData.getSinas().size() > 0)) {
				activity.updateLayout();
				activity.onComplete();
			}
			activity.doGetData(false, false);
		} else {
			activity.updateLayout();
			activity.onComplete();
		}
	}
}
