package com.zalrano.structured;

import android.os.Bundle;
import android.view.View;

import com.zalrano.cache.GeoPoint2;
import com.zalrano.lingdi.ZalraNoActivity;
import com.zalrano.location.LcsManager;
import com.zalrano.util.Logger;
import com.zalrano.util.TraceDataStatusRobot;

import java.util.Observer;

/**
 * Base of the list screens built on a StructuredJsonModel. Each page view (createViews) is one
 * type of the model, and viewType is the page on screen. The model's status robot tells the
 * screen what to do with its data: fetch it when empty, show it when new, update the layout when
 * parsed.
 */
public abstract class StructedZalranoActivity extends ZalraNoActivity implements StructuredPageCallbacks, Observer
{
	public final String tag = this.getClass().getSimpleName();

	public StructuredJsonModel model;

	protected TraceDataStatusRobot dataTracer;

	/** The page on screen: one of createViews(), or null on a one-page screen. */
	protected Object viewType;

	/** Told of the fix a location request finds. */
	protected ModelEventListener location;

	/** 1 while a location request waits for a fix, else 0. */
	protected int locationState = 0;

	protected final Runnable locationTimeoutTask = new LocationTimeoutRunnable(this);

	private int updateLayoutDelayedTime = 0;

	/** The screen's outermost view; its backgrounds are released on destroy. */
	protected abstract View createRootView();

	/** The page views, which are also the model's types; null on a one-page screen. */
	protected abstract View[] createViews();

	/** The page shown first. */
	protected abstract Object createViewType();

	/** Asks the model for a page of data: the next page when loadMore, else the first. */
	protected abstract void fetchData(boolean loadMore, boolean isFirstTime);

	/** Ends the pull-down refresh of the page on screen. */
	protected abstract void refreshLayout();

	protected abstract void clearData();

	/** Called when another page comes on screen. */
	protected void switchView(final View newView)
	{
	}

	/** Lets a screen set how long a layout update waits, with setUpdateLayoutDelayedTime. */
	protected void initUpdateLayoutDelayedTime()
	{
	}

	protected final void setUpdateLayoutDelayedTime(final int millis)
	{
		updateLayoutDelayedTime = millis;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Logger.info(tag, "onCreate");

		model = createDataProvider();
		readArguments(savedInstanceState);
		initLayout();
		initViews();
		model.initModel((Object[]) createViews());
		dataTracer = model.getDataTracer();
		viewType = createViewType();
		initViews2();
		setupTitleBar();
		initAdapter();
		bindListeners();
		dataTracer.setDataStatusActionListener(new TraceStatusListener(this));
		initUpdateLayoutDelayedTime();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		model.addObserver(this);
		// Data that came while the screen was away is taken up here.
		dataTracer.synchroniseViewAndModel(viewType);
	}

	@Override
	protected void onPause()
	{
		model.deleteObserver(this);
		super.onPause();
	}

	@Override
	public void onDestroy()
	{
		// Layout updates and the location wait still pending end with the screen.
		getHandler().removeCallbacksAndMessages(null);
		model.clearModel();
		releaseViewBackgrounds(createRootView());
		final View[] views = createViews();
		if (views != null)
		{
			for (View view : views)
			{
				releaseViewBackgrounds(view);
			}
		}
		super.onDestroy();
	}

	/**
	 * loadMore asks for the next page, isFirstTime marks the first fetch of the data, and
	 * forceLocation asks for a new fix first, on screens that need one.
	 */
	public void doGetData(final boolean loadMore, final boolean isFirstTime, final boolean forceLocation)
	{
		Logger.info(tag, "doGetData");
		showRefreshProgress();
		fetchData(loadMore, isFirstTime);
	}

	/**
	 * New data is parsed before it is shown; old data, already parsed, is only shown again.
	 */
	public final void loadData(final boolean isOld)
	{
		Logger.info(tag, "loadData");
		updateLayoutDelayed(!isOld, viewType);
	}

	/**
	 * After updateLayoutDelayedTime, parses (when needsAssemble) and shows the data, if its page is
	 * still on screen.
	 */
	public final void updateLayoutDelayed(final boolean needsAssemble, final Object data)
	{
		final Runnable task = needsAssemble ? new UpdateLayoutRunnable(this, data) : new DelayedLoadRunnable(this, data);
		getHandler().postDelayed(task, updateLayoutDelayedTime);
	}

	public final boolean isPermittedToUpdateLayout(final Object data)
	{
		return data == null ? viewType == null : data.equals(viewType);
	}

	/** True if the model's last notice is for the page on screen. */
	public final boolean isDataForThisView()
	{
		return isPermittedToUpdateLayout(dataTracer.getNoticeType());
	}

	protected void assembleData(final Object data)
	{
		model.assembleData(data);
	}

	/**
	 * Parses the data, updates the layout with it and releases it, before the caller completes
	 * the load.
	 */
	final void assembleDataAndUpdateLayout(final Object data)
	{
		Logger.info(tag, "assembleDataAndUpdateLayout");
		dataTracer.setDataStatusParcing(data);
		assembleData(data);
		dataTracer.setDataStatusParcedFinished(data);
		updateLayout(data);
		releaseData(data);
	}

	/** The data has been shown: the model may fetch again. */
	public final void releaseData(final Object data)
	{
		dataTracer.setDataStatusOld(data);
	}

	public final void releaseData()
	{
		releaseData(viewType);
	}

	/**
	 * Ends a load. Cached data is followed by a network fetch, so the progress stays; a clear
	 * empties the page, and a failure releases the data so that the next fetch can go.
	 */
	public final void onComplete(final boolean isFromCache, final boolean isClear, final boolean isFailed)
	{
		Logger.info(tag, "onComplete");
		if (!isFromCache)
		{
			hideRefreshProgress();
			refreshLayout();
		}
		if (isClear)
		{
			clearData();
		}
		if (isFailed)
		{
			releaseData();
		}
	}

	/** Brings another page on screen, and its data with it. */
	public final void selectView(final View newView)
	{
		Logger.info(tag, "selectView");
		viewType = newView;
		switchView(newView);
		dataTracer.selectView(new DataStatusCallback(this, newView), newView);
	}

	/**
	 * Hands the fix to listener (onEvent, then onReset), at once if one is known and not forced,
	 * else when the location manager finds one or the wait ends.
	 */
	protected final void getLocation(final boolean force, final ModelEventListener listener)
	{
		location = listener;
		final GeoPoint2 geo = LcsManager.getInstance().getLocation();
		getHandler().removeCallbacks(locationTimeoutTask);
		if (!force && geo != null && geo.isValid())
		{
			resetLoadingViewMode();
			listener.onEvent(String.valueOf(geo.getLatitude()), String.valueOf(geo.getLongitude()));
			listener.onReset();
		}
		else
		{
			locationState = 1;
			LcsManager.getInstance().start();
			getHandler().postDelayed(locationTimeoutTask, 10000L);
		}
	}

	public final void resetLoadingViewMode()
	{
		locationState = 0;
	}
}
