/*
 * Runnable that chooses between reloading and redrawing, based on the data manager's loading flag,
 * whether a user is present and the last page type.
 */
package com.zalrano.view.me;

final class RefreshRunnable implements Runnable {

	final MeActivity activity;

	RefreshRunnable(MeActivity meactivity) {
		
		activity = meactivity;
	}

	@Override
	public final void run() {
		// Example: loading with a user and page type 0 reloads and redraws without onComplete; any
		// other type redraws and completes; loading with no user only reloads.
		if (activity.dataManager.loading) {
			if (activity.dataManager.getUser() == null) {
				activity.loadData(false);
			} else {
				int i = activity.getLastPageType();
				if (i == 0) {
					activity.loadData(false);
					activity.updateLayout();
				} else {
					activity.updateLayout();
					activity.onComplete();
				}
			}
		} else {
			activity.updateLayout();
			activity.onComplete();
		}
	}
}
