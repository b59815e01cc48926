/*
 * Lists places near a coordinate, page by page, through a lazily created singleton. loadPois
 * registers a nearby-places request for pageSize entries at offset and enqueues the model so
 * execute submits it. CheckinCallback then stores the raw pois array, next-page flag and reply
 * coordinates, and updatePois converts the array into Poi objects. reset drops the singleton, so
 * the next getInstance builds a fresh model with offset 0.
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

public final class CheckinModel extends JsonRpcModel {

	private static CheckinModel	instance;

	JSONArray					pois;
	boolean						hasNextPage;
	String						lat;
	String						lon;

	private int					offset;
	private String				pageSize	= "20";
	private boolean				loading4	= false;
	private List				poiList		= new ArrayList();

	private CheckinModel() {

	}

	public final static CheckinModel getInstance() {
		if (instance == null) {
			instance = new CheckinModel();
		}
		return instance;
	}

	// Gives the callback access to the inherited default parser.
	static JSONObject parseDefault(CheckinModel model, JSONObject object) {
		return model.parseObjectDefault(object, false);
	}

	@Override
	protected final void onErrorCode(int code) {
		if (code == 0) {
			status = ResultCode.ACCESS_DENIED;
		}
	}

	/**
	 * isFromZalrano is passed to the request unchanged. A fresh load resets offset, so updatePois
	 * replaces the list.
	 */
	public final void loadPois(String latitude, String longitude, boolean isLoadMore, String isFromZalrano) {
		Logger.info("CheckinModel", "request the poi list!");
		if (!isLoadMore) {
			offset = 0;
		}
		// Raised here and lowered only by stopLoading, never by the callback.
		loading4 = true;
		String sid = LoginModel.getInstance().getSid();
		Logger.info("CheckinModel", "lat: " + latitude + "lon: " + longitude + "isFromZalrano: " + isFromZalrano);
		AppConfig.getInstance().getRpcClient().getNearbyPois(latitude, longitude, pageSize, offset, sid, isFromZalrano, new CheckinCallback(this));
		TaskQueue.getInstance().enqueue(this);
	}

	/**
	 * Offset advances by the number of entries received: a reply of 20 moves it from 0 to 20, and
	 * the next load-more asks from 20. A null array leaves both list and offset unchanged. The
	 * callback assigns pois on every parsed reply, so a reply without a pois key leaves it null.
	 */
	public final void updatePois() {
		if (offset == 0) {
			poiList.clear();
		}
		if (null != pois) {
			int num = pois.length();
			for (int i = 0; i < num; i++) {
				Poi model = new Poi(pois.optJSONObject(i));
				poiList.add(model);
			}
			offset += num;
		}
	}

	public final void reset() {
		pois = null;
		poiList.clear();
		instance = null;
	}

	@Override
	public final void execute() {
		try {
			AppConfig.getInstance().getRpcClient().submitTask();
		} catch (InterruptedException e) {
			if (Logger.isErrorEnabled()) {
				Logger.errorWithException("CheckinModel", "", e);
			}
			this.notifyEvent(ModelEvent.ERROR);
		}
	}

	public final JSONArray getPoisArray() {
		return pois;
	}

	public final boolean isLoading() {
		return loading4;
	}

	public final void stopLoading() {
		loading4 = false;
	}

	public final List getPoiList() {
		return poiList;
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
}
