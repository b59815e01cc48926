/*
 * Runnable that shows the head-watch activity's top-bar buttons; 0 is View.VISIBLE.
 */
package com.zalrano.view.me;

final class ShowTopBarTask implements Runnable {
	final HeadWatchActivity activity;

	ShowTopBarTask(HeadWatchActivity head) {
		activity = head;
	}

	@Override
	public final void run() {
		activity.topBarButtons.setVisibility(0);
	}
}
