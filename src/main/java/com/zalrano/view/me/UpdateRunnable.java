/*
 * Runnable that redraws the activity's layout from current data, then ends its refresh state.
 */
package com.zalrano.view.me;

final class UpdateRunnable implements Runnable{

	final MeActivity activity;

	UpdateRunnable(MeActivity meactivity) {
		
		activity = meactivity;
	}

	@Override
	public final void run() {
		
		activity.updateLayout();
		activity.onComplete();
	}
}
