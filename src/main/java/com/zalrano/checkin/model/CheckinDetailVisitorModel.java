/*
 * Pages through the check-in events of one place. loadEvents resets offset and both cursors for a
 * fresh load, registers a request carrying offset, cursors and page size, and enqueues itself for
 * execute to submit. The callback stores the reply and updated cursors, and updateEvents turns the
 * statuses into PoiEventsDataStructure entries. Unlike the photo and place models, offset advances
 * by the fixed page size, not by the number of entries received. A shared instance lives in a
 * public static field, created lazily by getInstance and cleared by reset.
 */
package com.zalrano.checkin.model;

import com.zalrano.account.LoginModel;
import com.zalrano.library.checkin.PoiEventsDataStructure;
import com.zalrano.model.AppConfig;
import com.zalrano.model.JsonRpcModel;
import com.zalrano.model.ModelEvent;
import com.zalrano.model.ResultCode;
import com.zalrano.util.Logger;
import com.zalrano.util.TaskQueue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CheckinDetailVisitorModel extends JsonRpcModel {

	private List					events						= new ArrayList();
	JSONArray						statusArray;
	boolean							hasNextPage;
	int								offset;
	private int						pageSize					= 20;
	private boolean					loading3					= false;
	String							sinceId						= "0";
	String							maxId						= "0";
	public static CheckinDetailVisitorModel instance;
	public final static CheckinDetailVisitorModel getInstance() {
		if (instance == null)
		{
			instance = new CheckinDetailVisitorModel();
		}
		return instance;
	}

	public static void setInstance(CheckinDetailVisitorModel model){
		instance = model;
	}
	
	@Override
	protected final void onErrorCode(int code) {
		if (code == 0) {
			status = ResultCode.ACCESS_DENIED;
		}

	}

	public final void loadEvents(String place, boolean isLoadMore, boolean isCache) {
		Logger.info("CheckinDetailVisitorModel", "do_place_poisevents");
		Logger.info("CheckinDetailVisitorModel", "\t isCache = " + isCache);
		// A fresh load starts the cursors at the string 0; load-more keeps the values the previous
		// reply set.
		if (!isLoadMore) {
			offset = 0;
			sinceId = "0";
			maxId = "0";
		}
		loading3 = true;
		String sid = LoginModel.getInstance().getSid();
		AppConfig.getInstance()
				.getRpcClient()
				.getPoiEvents(offset, sid, place, sinceId, maxId, String.valueOf(pageSize), isCache,
						new CheckinDetailVisitorCallback(this, place));
		TaskQueue.getInstance().enqueue(this);
	}

	/**
	 * With pageSize 20, a reply of 7 events still moves offset from 0 to 20. An empty or missing
	 * array leaves offset unchanged, and a zero offset clears the list first.
	 */
	public final void updateEvents() {
		Logger.info("CheckinDetailVisitorModel", "updateCheckinList");
		if (offset == 0) {
			events.clear();
		}
		if (null != statusArray && statusArray.length() > 0) {
			Logger.info("CheckinDetailVisitorModel", "\t start to add data ...");
			int len = statusArray.length();
			for (int i = 0; i < len; i++) {
				Logger.info("CheckinDetailVisitorModel", "\t add the " + i + "st data ...");
				JSONObject json = statusArray.optJSONObject(i);
				if (null != json) {
					PoiEventsDataStructure model = new PoiEventsDataStructure(json);
					events.add(model);
				}
			}
			offset += pageSize;
		} else {
			Logger.info("CheckinDetailVisitorModel", "\t jsonArray == null");
		}
	}

	/**
	 * Only the list, raw array and static instance are cleared; cursors, offset and hasNextPage
	 * keep their values.
	 */
	public final void reset() {
		events.clear();
		statusArray = null;
		instance = null;
	}

	@Override
	public final void execute() {
		try {
			AppConfig.getInstance().getRpcClient().submitTask();
		} catch (InterruptedException e) {
			if (Logger.isErrorEnabled()) {
				Logger.errorWithException("CheckinDetailVisitorModel", "", e);
			}
			this.notifyEvent(ModelEvent.ERROR);
		}
	}

	public final boolean hasNextPage() {
		return hasNextPage;
	}

	public final boolean isLoading() {
		return loading3;
	}

	public final void stopLoading() {
		loading3 = false;
	}

	public final List getEvents() {
		return events;
	}

	public final JSONArray getStatusArray() {
		return statusArray;
	}
}
