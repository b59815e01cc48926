/*
 * Maps data tracer status callbacks to activity actions. Waiting states show the refresh progress,
 * and empty data starts a fetch. Finished parsing posts a layout update and then releases the
 * data.
 */
package com.zalrano.structured;

import com.zalrano.util.Logger;
import com.zalrano.util.TraceDataStatusRobotStatusActionListener;

final class TraceStatusListener implements TraceDataStatusRobotStatusActionListener
{
	final StructedZalranoActivity activity;
	
	TraceStatusListener(final StructedZalranoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onDataParcing()
	{
		Logger.info(activity.tag, "doWhenDataIsParcing\n\t\tJust show progressBar ...");
		activity.showRefreshProgress();
	}
	
	@Override
	public final void onDataOperatingFirstTime()
	{
		Logger.info(activity.tag, "doWhenDataIsOperatingFirstTime\n\t\tJust show progressBar ...");
		activity.showRefreshProgress();
	}

	@Override
	public final void onDataOperating()
	{
		Logger.info(activity.tag, "doWhenDataIsOperating\n\t\tJust show progressBar ...");
		activity.showRefreshProgress();
	}

	@Override
	public final void onDataOld()
	{
		// Old data triggers nothing beyond this log.
		Logger.info(activity.tag, "doWhenDataIsOld\n\t\tDo nothing...");
	}

	@Override
	public final void onDataNew()
	{
		Logger.info(activity.tag, "\n\t\tResend the notice, view ready for updating ...");
		activity.showRefreshProgress();
		// New data also makes the tracer resend its held notice for this activity's view type.
		activity.dataTracer.resendDelayedNotice(activity.viewType);
	}

	@Override
	public final void onDataEmpty()
	{
		Logger.info(activity.tag, "doWhenDataIsEmpty\n\t\tStart to get data from server...");

		// Unlike the refetch calls in UpdateLayoutRunnable, this passes the second doGetData flag
		// as true.
		activity.doGetData(false,true,false);
	}

	@Override
	public final void onDataParcedFinished()
	{
		Logger.info(activity.tag, "doWhenDataIsParcedFinished\n\t\tData is assembly over ,so bring it to the front ...");
		activity.updateLayoutDelayed(false,activity.viewType);
		activity.releaseData();
	}
}
