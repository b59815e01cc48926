package com.zalrano.view.me;

import com.zalrano.util.Logger;
import com.zalrano.util.TraceDataStatusRobotStatusActionListener;

/**
 * Routes status callbacks of MeFindFriendsActivity's friendManager, for the list shown.
 */
final class FriendManagerListener implements TraceDataStatusRobotStatusActionListener {
	final MeFindFriendsActivity activity;

	FriendManagerListener(MeFindFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDataParcing() {
	}

	@Override
	public final void onDataOperatingFirstTime() {
		activity.showRefreshProgress();
	}

	@Override
	public final void onDataOperating() {
		activity.showRefreshProgress();
	}

	@Override
	public final void onDataOld() {
		Logger.info(activity.logTag, "\t data is old");
	}

	@Override
	public final void onDataNew() {
		// A reply came while the screen was away: it is sent again to be shown.
		activity.friendManager.getDataTracer().resendDelayedNotice(activity.currentSource);
	}

	@Override
	public final void onDataEmpty() {
		// Nothing was asked for yet.
		activity.loadWeiboFriends(false);
	}

	@Override
	public final void onDataParcedFinished() {
	}
}
