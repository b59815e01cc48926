/*
 * Reacts to the data status robot's state changes for MeActivity, logging each state it is told
 * about. Both operating states show the refresh progress. New data moves the robot into its
 * parsing state, and empty data starts loadData(true).
 */
package com.zalrano.view.me;

import com.zalrano.util.Logger;
import com.zalrano.util.TraceDataStatusRobotStatusActionListener;

final class MeActivityListener implements TraceDataStatusRobotStatusActionListener {
	final MeActivity activity;

	MeActivityListener(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDataParcing() {
		Logger.info(activity.logTag, "doWhenDataIsParcing");
	}

	@Override
	public final void onDataOperatingFirstTime() {
		Logger.info(activity.logTag, "doWhenDataIsOperatingFirstTime");
		activity.showRefreshProgress();
	}

	@Override
	public final void onDataOperating() {
		Logger.info(activity.logTag, "doWhenDataIsOperating");
		activity.showRefreshProgress();
	}

	@Override
	public final void onDataOld() {
		Logger.info(activity.logTag, "doWhenDataIsOld");
	}

	@Override
	public final void onDataNew() {
		Logger.info(activity.logTag, "doWhenDataIsNew");
		// Only the robot's status is changed here; no screen update runs in this callback.
		activity.dataManager.getStatusRobot().setDataStatusParcing();

	}

	@Override
	public final void onDataEmpty() {
		Logger.info(activity.logTag, "doWhenDataIsEmpty");
		activity.loadData(true);
	}

	/**
	 * Nothing happens when parsing finishes; the screen is not refreshed from this listener.
	 */
	@Override
	public final void onDataParcedFinished() {

	}
}
