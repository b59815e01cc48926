/*
 * Shows the large head image again from the activity's picUrl, reached through the send listener
 * that owns this task.
 */
package com.zalrano.view.homeview;

final class DetailReloadTask implements Runnable {
	final HomeViewDetailSendClickListener owner;

	DetailReloadTask(HomeViewDetailSendClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.activity.showBigHead(owner.activity.picUrl);
	}
}
