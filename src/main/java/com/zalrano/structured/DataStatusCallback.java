package com.zalrano.structured;

import com.zalrano.util.Logger;
import com.zalrano.util.TraceDataStatusRobotStatusActionListener;

/**
 * Receives the data tracer's status callbacks for one activity and one data key. Every handler
 * forwards to the activity. Some post work to the activity's handler so it runs after this
 * callback returns.
 */
final class DataStatusCallback implements TraceDataStatusRobotStatusActionListener {

	final StructedZalranoActivity activity;

	final Object data;

	DataStatusCallback(final StructedZalranoActivity activity, final Object data) {
		this.activity = activity;
		this.data = data;
	}

	/** data is parcing ,so just show progressBar ... */
	@Override
	public final void onDataParcing() {
		// Only the progress bar is shown while parsing; no data is loaded yet.
		Logger.info(activity.tag, "\t data is parcing ,so just show progressBar ...");
		activity.showRefreshProgress();
	}

	/** data is operating the first time ,bring the data to the front and show progressBar ... */
	@Override
	public final void onDataOperatingFirstTime() {
		Logger.info(activity.tag, "\t data is operating the first time ,bring the data to the front and show progressBar ...");
		activity.showRefreshProgress();
		activity.loadData(true);
	}

	/** data is operating ,bring the data to the front and show progressBar ... */
	@Override
	public final void onDataOperating() {
		Logger.info(activity.tag, "\t data is operating ,bring the data to the front and show progressBar ... ");
		activity.showRefreshProgress();
		activity.loadData(true);
	}

	// data is old

	/**
	 * data is old ,so just bring it to the front ....
	 */
	@Override
	public final void onDataOld() {
		Logger.info(activity.tag, "\t data is old ,so just bring it to the front ...");
		activity.showRefreshProgress();
		// Loading is posted rather than run inline; the progress bar is shown first.
		activity.getHandler().post(new ShowCachedDataRunnable(this));
	}

	/**
	 * data is new ,so resend the dalayed notice ...
	 */
	@Override
	public final void onDataNew() {
		Logger.info(activity.tag, "\t data is new ,so resend the dalayed notice ...");
		activity.showRefreshProgress();
		activity.getHandler().post(new ResendNoticeRunnable(this));
	}

	/**
	 * data is empty ,get data from cache and server ...
	 */
	@Override
	public final void onDataEmpty() {
		Logger.info(activity.tag, "\t data is empty ,get data from cache and server ...");
		// Unlike the other states, no progress bar is shown here. The server fetch starts 200 ms
		// after this callback returns.
		activity.getHandler().postDelayed(new LoadFromServerRunnable(DataStatusCallback.this), 200);
	}

	@Override
	public final void onDataParcedFinished() {
		Logger.info(activity.tag, "doWhenDataIsParcedFinished\n\t\tData is assembly over ,so bring it to the front ...");
		// Schedules the layout update for this data key, then releases the key.
		activity.updateLayoutDelayed(false, data);
		activity.releaseData(data);
	}

}
