/*
 * Status robot callbacks for PassByView. Old, new and empty data are logged. New data shows the
 * progress bar and moves the tracer to parsing, and empty data fetches with doGetData(false,
 * true). The parsing, operating and finished states do nothing here.
 */
package com.zalrano.view.me;

import com.zalrano.util.Logger;
import com.zalrano.util.TraceDataStatusRobotStatusActionListener;

final class PassByViewListener implements TraceDataStatusRobotStatusActionListener {

	final PassByView view;

	PassByViewListener(PassByView passByView) {
		view = passByView;
	}

	@Override
	public final void onDataParcing() {

	}

	@Override
	public final void onDataOperatingFirstTime() {
	}

	@Override
	public final void onDataOperating() {
	}

	@Override
	public final void onDataOld() {
		Logger.debug("PassByView", "\t data is old");
	}

	@Override
	public final void onDataNew() {
		Logger.debug("PassByView", "\t data is new");
		// Unlike the Me screens, progress is shown on new data rather than on the operating
		// states.
		view.showProgressBar();
		view.passByModel.getDataTracer().setDataStatusParcing();
	}

	@Override
	public final void onDataEmpty() {
		Logger.debug("PassByView", "\t data is empty");
		view.doGetData(false, true);
	}

	@Override
	public final void onDataParcedFinished() {

	}
}
