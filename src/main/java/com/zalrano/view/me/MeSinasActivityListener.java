package com.zalrano.view.me;

import com.zalrano.util.TraceDataStatusRobotStatusActionListener;

/**
 * Maps the status callbacks of the activity's sina data to UI actions. Parsing, old data and
 * errors do nothing here.
 */
final class MeSinasActivityListener implements
		TraceDataStatusRobotStatusActionListener {

	final MeSinasActivity activity;

	MeSinasActivityListener(MeSinasActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void doWhenDataIsParcing() {
	}

	@Override
	public final void doWhenDataIsOperatingFirstTime() {
		activity.showRefreshProgress();
	}

	@Override
	public final void doWhenDataIsOperating() {
		activity.showRefreshProgress();
	}

	@Override
	public final void doWhenDataIsOld() {

	}

	@Override
	public final void doWhenDataIsNew() {
		// New data starts parsing instead of updating the layout directly.
		activity.sinaData.getStatusRobot().startParsing();
	}

	@Override
	public final void doWhenDataIsEmpty() {
		// Empty data triggers a fresh fetch with the second flag true, unlike the refresh paths.
		activity.doGetData(false, true);
	}

	@Override
	public final void doWhenDataIsError() {

	}
}
