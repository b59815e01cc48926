/*
 * Lazily created singleton holding a paged list of timeline entries and the page owner's user.
 * requestSinas starts a page only while its data tracer is idle, MeSinaCallback stores the page
 * JSON, and parseSinas and parseUser then build EventSina entries and a PeopleUser from it.
 */
package com.zalrano.data.model;

import com.zalrano.library.meview.EventSina;
import com.zalrano.library.meview.PeopleUser;
import com.zalrano.model.AppConfig;
import com.zalrano.model.JsonRpcModel;
import com.zalrano.model.ModelEvent;
import com.zalrano.model.ResultCode;
import com.zalrano.account.LoginModel;
import com.zalrano.util.Logger;
import com.zalrano.util.TaskQueue;
import com.zalrano.util.TraceDataStatusRobot;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MeSinaModel extends JsonRpcModel {
	private static MeSinaModel instance;
	
	String tag = "MeSinaModel";
	
	boolean hasNextPage = false;
	
	private boolean refreshing = false;
	
	private ArrayList sinas = new ArrayList();
	
	private PeopleUser user;
	
	String totalNumber = "";
	
	/**
	 * Entries per request and the step by which appending offsets grow.
	 */
	private int pageSize = 20;
	
	JSONObject sinaJson;
	
	TraceDataStatusRobot dataTracer;
	
	private MeSinaModel() {
		dataTracer = new TraceDataStatusRobot(this);
	}
	
	public static MeSinaModel getInstance() {
		if (instance == null) {
			instance = new MeSinaModel();
		}
		
		return instance;
	}
	
	public final TraceDataStatusRobot getDataTracer() {
		return dataTracer;
	}
	
	@Override
	protected final void onErrorCode(int type) {
		if (type == 0) {
			status = ResultCode.ACCESS_DENIED;
		}
	}
	
	public final void requestSinas(String event_id, boolean isRefresh, boolean isCache) {
		Logger.info(tag, (new StringBuilder()).append("do_event_getmesinas").toString());

		// A request made while another is in progress is logged and dropped.
		if (dataTracer.isDataIdle()) {
			dataTracer.setDataStatusOperating(isCache);
			Logger.info(tag, "\t normal goto get data, no operating in this time");
			int startIndex = 0;
			if (isRefresh) {
				Logger.info(tag, "\t set _isRefresh = true");
				// Appending continues after the held entries, so 20 held give start index 20, and
				// refreshing tells parseSinas to keep them.
				startIndex = sinas.size();
				refreshing = true;
			} else {
				Logger.info(tag, "\t set _isRefresh = false");
				startIndex = 0;
				refreshing = false;
			}

			String sid = LoginModel.getInstance().getSid();
			AppConfig.getInstance().getRpcClient().getUserTimelineInAt(event_id, String.valueOf(pageSize), String.valueOf(startIndex), sid, isCache,
					new MeSinaCallback(this, startIndex, event_id));
			TaskQueue.getInstance().enqueue(this);
		} else {
			Logger.debug(tag, "\t An action is in operating...");
		}
	}
	
	public final PeopleUser getUser() {
		return user;
	}
	
	@Override
	public final void execute() {
		try {
			AppConfig.getInstance().getRpcClient().submitTask();
		}
		catch (InterruptedException e) {
			if (Logger.isErrorEnabled()) {
				Logger.errorWithException(tag, "", e);
			}
			notifyEvent( ModelEvent.ERROR );
		}
	}
	
	public final void parseUser() {
		// Requires sinaJson to have been set by a response; when the user object is absent, null
		// is passed to PeopleUser.
		JSONObject uJ = sinaJson.optJSONObject("user");
		user = new PeopleUser(uJ); 
	}
	
	public final void parseSinas() {
		if (sinaJson == null) {
			return;
		}

		// A non-appending parse empties the list before reading the page, so an empty statuses
		// array leaves the list empty.
		if (!refreshing) {
			getSinas().clear();
		}
		
		JSONArray statuses = sinaJson.optJSONArray("statuses");

		if (statuses == null || statuses.length() <= 0) {
			return;
		}
		for (int loop = 0; loop < statuses.length(); loop++) {
			JSONObject o = statuses.optJSONObject(loop);
			EventSina sina = new EventSina(o);
			getSinas().add(sina);
		}
	}
	
	public final ArrayList getSinas() {
		if(sinas == null) {
			sinas = new ArrayList();
		}
		return sinas;
	}
	
	/**
	 * Empties and drops the list and clears the singleton, so getInstance then builds a fresh
	 * model; getSinas on this object recreates an empty list.
	 */
	public final void clear4() {
		if (sinas != null)
			sinas.clear();
		sinas = null;
		instance = null;
	}
	
	public final boolean hasNextPage() {
		return hasNextPage;
	}
}
