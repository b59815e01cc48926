package com.zalrano.view.me;

import com.zalrano.util.Logger;
import com.zalrano.util.TraceDataStatusRobotStatusActionListener;

/**
 * Routes data-status callbacks to the pass-by view. Only new and empty data cause any work.
 */
final class PassByViewListener implements TraceDataStatusRobotStatusActionListener {

	final PassByView view;

	PassByViewListener(PassByView passByView) {
		view = passByView;
	}

	@Override
	public final void doWhenDataIsParcing() {

	}

	@Override
	public final void doWhenDataIsOperatingFirstTime() {
	}

	@Override
	public final void doWhenDataIsOperating() {
	}

	@Override
	public final void doWhenDataIsOld() {
		Logger.debug("PassByView", "\t data is old");
	}

	@Override
	public final void doWhenDataIsNew() {
		Logger.debug("PassByView", "\t data is new");
		// The progress bar is shown before parsing starts.
		view.showProgressBar();
		view.passByModel.getStatusRobot().startParsing();
	}

	@Override
	public final void doWhenDataIsEmpty() {
		Logger.debug("PassByView", "\t data is empty");
		// Empty data triggers a fetch with the second flag true.
		view.doGetData(false, true);
	}

	@Override
	public final void doWhenDataIsError() {

	}
}
