/*
 * Handles the nearby-places RPC reply for CheckinModel. On a transport error it fires ERROR.
 * Otherwise it parses the reply with the model's default parser and copies the places array,
 * next-page flag and reply coordinates into the model. It then fires SUCCESS or FAILED depending
 * on the status that parsing left.
 */
package com.zalrano.checkin.model;

import com.zalrano.model.ModelEvent;
import com.zalrano.model.ResultCode;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.util.Logger;

import org.json.JSONObject;

final class CheckinCallback extends AbstractRpcListener {
	final CheckinModel	owner;

	CheckinCallback(CheckinModel owner) {
		this.owner = owner;
	}

	@Override
	public final void onError(int code) {
		if (Logger.isErrorEnabled()) {
			Logger.error("CheckinModel", "Error code: " + code);
		}
		owner.notifyEvent(ModelEvent.ERROR);
	}

	@Override
	public final void onResult(JSONObject object, boolean isFromCache) {
		JSONObject jsonObj = CheckinModel.parseDefault(owner, object);
		if (jsonObj == null) {
			owner.notifyEvent(ModelEvent.FAILED);
		} else {
			owner.pois = jsonObj.optJSONArray("pois");
			owner.hasNextPage = jsonObj.optBoolean("havenextpage");
			owner.lat = jsonObj.optString("lat");
			owner.lon = jsonObj.optString("lon");
			// status is set by the inherited parsing or by onErrorCode, and the fields above are
			// written even when it is not SUCCESS.
			if (owner.status == ResultCode.SUCCESS) {
				owner.notifyEvent(ModelEvent.SUCCESS);
			} else {
				owner.notifyEvent(ModelEvent.FAILED);
			}
		}
	}

}
