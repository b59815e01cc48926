/*
 * Handles the reply to SurprisesOfPoiModel.loadSurprises. It records the cache flag on the model,
 * parses the reply, and stores the result with setJsonObject even when that result is null, then
 * notifies do_place_nearbysurprise_success or FAILED.
 */
package com.zalrano.checkin.model;

import com.zalrano.model.ModelEvent;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.storage.ViewCacheUtil;
import com.zalrano.util.Logger;

import org.json.JSONObject;

final class SurprisesOfPoiCallback extends AbstractRpcListener {
	/**
	 * The offset the request was sent with, passed to isZeroAndNotFlagged together with the cache
	 * flag.
	 */
	final int requestId;
	final SurprisesOfPoiModel owner;

	SurprisesOfPoiCallback(SurprisesOfPoiModel aVar, int i) {
		super();
		owner = aVar;
		requestId = i;
	}

	@Override
	public final void onError(int errorCode) {
		Logger.error(owner.logTag, "\t Error code: " + errorCode);
		owner.notifyObservers(ModelEvent.ERROR, new Object[0]);
	}

	@Override
	public final void onResult(JSONObject json, boolean fromCache) {
		Logger.info(owner.logTag, "handleResponse");
		boolean isFirst = ViewCacheUtil.isZeroAndNotFlagged(requestId,fromCache);
		owner.setIsDataFromCache(fromCache, new Object[0]);
		JSONObject realObj = owner.parseObjectDefault(json, isFirst);
		owner.setJsonObject(realObj, new Object[0]);
		if (realObj != null) {
			owner.notifyObservers(ModelEvent.do_place_nearbysurprise_success, new Object[0]);
		} else {
			owner.notifyObservers(ModelEvent.FAILED, new Object[0]);
		}
	}
}
