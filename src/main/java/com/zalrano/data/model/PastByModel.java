package com.zalrano.data.model;

import com.zalrano.account.LoginModel;
import com.zalrano.library.meview.PastByPeopleDataStructure;
import com.zalrano.model.AppConfig;
import com.zalrano.model.JsonRpcModel;
import com.zalrano.model.ModelEvent;
import com.zalrano.model.ResultCode;
import com.zalrano.util.Logger;
import com.zalrano.util.TaskQueue;
import com.zalrano.util.TraceDataStatusRobot;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The people who passed by me most ("encounter_most"), one paged list. A reply is stored as it
 * comes; clearData() turns the stored page into the list.
 */
public final class PastByModel extends JsonRpcModel {
	private static PastByModel instance;

	String tag = "PastByModel";

	private final int pageSize = 20;

	JSONObject pastByJson;

	boolean hasNextPage = false;

	private boolean loadingMore = false;

	private ArrayList dataList = new ArrayList();

	private TraceDataStatusRobot dataTracer = new TraceDataStatusRobot(this);

	public static PastByModel getInstance() {
		if (instance == null) {
			instance = new PastByModel();
		}
		return instance;
	}

	@Override
	protected final void onErrorCode(int type) {
		if (type == 0) {
			status = ResultCode.ACCESS_DENIED;
		}
	}

	public final TraceDataStatusRobot getDataTracer() {
		return dataTracer;
	}

	/**
	 * isLoadMore asks for the page after the listed people; isCache answers from the reply cache.
	 */
	public final void fetchPastBy(boolean isLoadMore, boolean isCache) {
		Logger.info(tag, "do_get_pastby_users");
		dataTracer.setDataStatusOperating(isCache);
		loadingMore = isLoadMore;
		int offset = isLoadMore ? dataList.size() : 0;
		String sid = LoginModel.getInstance().getSid();
		String userId = String.valueOf(LoginModel.getInstance().getPersonSummary().getUserId());
		AppConfig.getInstance().getRpcClient().getMostEncounters(userId, offset, sid, isCache, new PastByCallback(this, offset, userId));
		TaskQueue.getInstance().enqueue(this);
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
			notifyEvent(ModelEvent.ERROR);
		}
	}

	/**
	 * Replaces the list with the stored page's "list", or appends it after a load-more. Nothing
	 * changes before a reply is stored.
	 */
	public final void clearData() {
		if (pastByJson == null) {
			return;
		}
		if (!loadingMore) {
			dataList.clear();
		}
		JSONArray array = pastByJson.optJSONArray("list");
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			if (o != null) {
				dataList.add(new PastByPeopleDataStructure(o));
			}
		}
	}

	public final ArrayList getDataList() {
		return dataList;
	}

	public final int getArraySize() {
		return dataList.size();
	}

	public final boolean getHasNextPage() {
		return hasNextPage;
	}

	/** Drops the shared instance, so the next getInstance() starts empty. */
	public final void clearModel() {
		dataList.clear();
		pastByJson = null;
		instance = null;
	}
}
