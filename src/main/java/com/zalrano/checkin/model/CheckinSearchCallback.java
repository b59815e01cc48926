/*
 * Handles the place-search RPC reply for CheckinSearchModel. It parses with the model's default
 * parser and, when that yields an object, copies the total count, raw pois array, reply
 * coordinates and next-page flag into the model. It then fires SUCCESS or FAILED by the model's
 * status. Transport errors fire ERROR.
 */
package com.zalrano.checkin.model;

import com.zalrano.model.ModelEvent;
import com.zalrano.model.ResultCode;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.util.Logger;

import org.json.JSONObject;

final class CheckinSearchCallback extends AbstractRpcListener {
	final CheckinSearchModel	owner;

	CheckinSearchCallback(CheckinSearchModel owner) {
		this.owner = owner;
	}

	@Override
	public final void onError(int code) {
		if (Logger.isErrorEnabled()) {
			Logger.error("CheckinSearchModel", "Error code: " + code);
		}
		owner.notifyEvent(ModelEvent.ERROR);
	}

	@Override
	public final void onResult(JSONObject object, boolean isFromCache) {
		JSONObject jsonObj = CheckinSearchModel.parseDefault(owner, object);
		if (jsonObj == null) {
			owner.notifyEvent(ModelEvent.FAILED);
		} else {
			owner.totalNumber = jsonObj.optString("total_number");
			owner.poisArray = jsonObj.optJSONArray("pois");
			owner.lat = jsonObj.optString("lat");
			owner.lon = jsonObj.optString("lon");
			owner.hasNextPage = jsonObj.optBoolean("havenextpage");
			// The fields above are written even when status is not SUCCESS.
			if (owner.status == ResultCode.SUCCESS) {
				owner.notifyEvent(ModelEvent.SUCCESS);
			} else {
				owner.notifyEvent(ModelEvent.FAILED);
			}
		}
	}

}
