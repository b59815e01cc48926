/*
 * Handles the place-photos RPC reply for CheckinDetailPhotosModel. It parses the reply for the
 * place id given at construction, stores the raw photo array and next-page flag on the model, and
 * fires SUCCESS or FAILED by status, or ERROR on transport failure. It builds no photo objects;
 * the model's updatePhotos does that from photoArray.
 */
package com.zalrano.checkin.model;

import com.zalrano.model.ModelEvent;
import com.zalrano.model.ResultCode;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.storage.ViewCacheUtil;
import com.zalrano.util.Logger;

import org.json.JSONObject;

final class CheckinDetailPhotosCallback extends AbstractRpcListener {

	final String			placeId;
	final CheckinDetailPhotosModel	owner;

	CheckinDetailPhotosCallback(CheckinDetailPhotosModel owner, String place) {
		this.owner = owner;
		placeId = place;
	}

	@Override
	public final void onError(int code) {
		if (Logger.isErrorEnabled()) {
			Logger.error("CheckinDetailPhotosModel", "Error code: " + code);
		}
		owner.notifyEvent(ModelEvent.ERROR);
	}

	@Override
	public final void onResult(JSONObject object, boolean isFromCache) {

		boolean isFirst = ViewCacheUtil.isZeroAndNotFlagged(owner.offset, isFromCache);
		owner.loading = isFromCache;
		JSONObject jsonObj = owner.parseObjectForUser(object, placeId, isFirst);
		if (jsonObj == null) {
			owner.notifyEvent(ModelEvent.FAILED);
		} else {
			// Only the raw array is stored, replacing the previous page's array.
			owner.photoArray = jsonObj.optJSONArray("photos");
			owner.hasNextPage = jsonObj.optBoolean("havenextpage");

			if (owner.status == ResultCode.SUCCESS) {
				owner.notifyEvent(ModelEvent.SUCCESS);
			} else {
				owner.notifyEvent(ModelEvent.FAILED);
			}
		}
	}

}
