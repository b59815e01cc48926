/*
 * Handles the place-events RPC reply for CheckinDetailVisitorModel. After parsing against the
 * place id given at construction, it stores on the model the raw statuses array, the next-page
 * flag and the sinceid/maxid cursors. It then fires SUCCESS or FAILED by status; transport errors
 * fire ERROR. The stored cursors are the ones the model sends on its next load-more request.
 */
package com.zalrano.checkin.model;

import com.zalrano.model.ModelEvent;
import com.zalrano.model.ResultCode;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.storage.ViewCacheUtil;
import com.zalrano.util.Logger;

import org.json.JSONObject;

final class CheckinDetailVisitorCallback extends AbstractRpcListener {

	final String		placeId;
	final CheckinDetailVisitorModel	owner;

	CheckinDetailVisitorCallback(CheckinDetailVisitorModel owner, String place) {
		this.owner = owner;
		placeId = place;
	}

	@Override
	public final void onError(int code) {
		if (Logger.isErrorEnabled()) {
			Logger.error("CheckinDetailVisitorModel", "Error code: " + code);
		}
		owner.notifyEvent(ModelEvent.ERROR);
	}

	@Override
	public final void onResult(JSONObject object, boolean isFromCache) {
		boolean isFirst = ViewCacheUtil.isZeroAndNotFlagged(owner.offset, isFromCache);
		owner.loading = isFromCache;
		JSONObject json = owner.parseObjectForUser(object, placeId, isFirst);
		Logger.info("CheckinDetailVisitorModel", "\t dateisFromCache = " + owner.loading);
		if (null == json) {
			owner.notifyEvent(ModelEvent.FAILED);
		} else {
			owner.statusArray = json.optJSONArray("statuses");
			owner.hasNextPage = json.optBoolean("havenextpage");
			// Missing keys still overwrite the cursors rather than keeping their last values.
			owner.sinceId = json.optString("sinceid");
			owner.maxId = json.optString("maxid");

			if (owner.status == ResultCode.SUCCESS) {
				owner.notifyEvent(ModelEvent.SUCCESS);
			} else {
				owner.notifyEvent(ModelEvent.FAILED);
			}
		}
	}

}
