/*
 * Status robot callbacks for MeSinasActivity. Both operating states show the refresh progress, new
 * data switches the data tracer to parsing, and empty data starts a fetch with doGetData(false,
 * true). The parsing, old and finished states do nothing.
 */
package com.zalrano.view.me;

import com.zalrano.util.TraceDataStatusRobotStatusActionListener;

final class MeSinasActivityListener implements
		TraceDataStatusRobotStatusActionListener {

	final MeSinasActivity activity;

	MeSinasActivityListener(MeSinasActivity activity) {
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

	}

	@Override
	public final void onDataNew() {
		activity.sinaData.getDataTracer().setDataStatusParcing();
	}

	@Override
	public final void onDataEmpty() {
		// A pull refresh calls doGetData(false, false); only this empty-data case passes true as
		// the second flag.
		activity.doGetData(false, true);
	}

	@Override
	public final void onDataParcedFinished() {

	}
}
