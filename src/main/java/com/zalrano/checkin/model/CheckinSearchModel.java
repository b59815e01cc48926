/*
 * Searches places by keyword around a coordinate, page by page, through a lazily created
 * singleton. searchPois remembers the keyword, registers a search request for pageSize entries at
 * offset, and enqueues the model so execute submits it. CheckinSearchCallback stores the raw reply
 * fields, and updatePois converts the pois array into Poi objects appended to the result list.
 */
package com.zalrano.checkin.model;

import com.zalrano.account.LoginModel;
import com.zalrano.library.checkin.Poi;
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

public final class CheckinSearchModel extends JsonRpcModel {

	private List				pois		= new ArrayList();
	JSONArray					poisArray;
	boolean						hasNextPage;
	String						lat;
	String						lon;
	String						totalNumber;
	private String				keyword;
	private int					offset;
	private String				pageSize	= "10";
	private boolean				loading5	= false;
	public static CheckinSearchModel	instance;
	private CheckinSearchModel() {

	}
	public final static CheckinSearchModel getInstance() {
		if (instance == null) {
			instance = new CheckinSearchModel();
		}
		return instance;
	}

	// Gives the callback access to the inherited default parser.
	static JSONObject parseDefault(CheckinSearchModel model, JSONObject object) {
		return model.parseObjectDefault(object, false);
	}

	@Override
	protected final void onErrorCode(int code) {
		if (code == 0) {
			status = ResultCode.ACCESS_DENIED;
		}
	}

	/**
	 * A fresh search restarts at offset 0. Load-more keeps the offset but sends whatever keys are
	 * passed in this call.
	 */
	public final void searchPois(String latitude, String longitude, String keys, boolean isLoadMore, String isFromZalrano) {
		Logger.info("CheckinSearchModel", "search the poi list!");
		if (!isLoadMore) {
			offset = 0;
		}
		loading5 = true;
		keyword = keys;
		String sid = LoginModel.getInstance().getSid();
		AppConfig
				.getInstance()
				.getRpcClient()
				.searchPois(latitude, longitude, keys, pageSize, offset, sid, isFromZalrano,
						new CheckinSearchCallback(this));
		TaskQueue.getInstance().enqueue(this);

	}

	/**
	 * Offset advances by entries received: with page size 10, two full replies put it at 20. A
	 * zero offset clears earlier results first.
	 */
	public final void updatePois() {
		if (offset == 0) {
			pois.clear();
		}
		if (null != poisArray) {
			int num = poisArray.length();
			for (int i = 0; i < num; i++) {
				Poi model = new Poi(poisArray.optJSONObject(i));
				pois.add(model);
			}
			offset += num;
		}
	}

	/**
	 * Unlike CheckinModel.reset, this also nulls the result list, so getPois on this object
	 * returns null afterwards; getInstance then builds a new model.
	 */
	public final void reset() {
		poisArray = null;
		pois.clear();
		pois = null;
		instance = null;
	}

	@Override
	public final void execute() {
		try {
			AppConfig.getInstance().getRpcClient().submitTask();
		} catch (InterruptedException e) {
			if (Logger.isErrorEnabled()) {
				Logger.errorWithException("CheckinSearchModel", "", e);
			}
			this.notifyEvent(ModelEvent.ERROR);
		}
	}

	public final List getPois() {
		return pois;
	}

	public final boolean isLoading() {
		return loading5;
	}

	public final void stopLoading() {
		loading5 = false;
	}

	public final boolean hasNextPage() {
		return hasNextPage;
	}

	public final String getLat() {
		return lat;
	}

	public final String getLon() {
		return lon;
	}

	public final String getKeyword() {
		return keyword;
	}

	public final String getTotalNumber() {
		return totalNumber;
	}

}
