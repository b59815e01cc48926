/*
 * Handles the place-detail RPC reply for CheckinDetailModel. The reply is parsed against the place
 * id given at construction. The callback then refreshes the model's empty flag and place detail,
 * and rebuilds the top-user, new-user and surprise lists from scratch. It ends by firing SUCCESS
 * or FAILED based on the model's status. Transport errors fire ERROR without touching any model
 * data.
 */
package com.zalrano.checkin.model;

import com.zalrano.library.checkin.PoiDetail;
import com.zalrano.library.checkin.PoiUserNew;
import com.zalrano.library.checkin.PoiUserTop;
import com.zalrano.library.checkin.SurpriseDataStructure;
import com.zalrano.model.ModelEvent;
import com.zalrano.model.ResultCode;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.storage.ViewCacheUtil;
import com.zalrano.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

final class CheckinDetailCallback extends AbstractRpcListener {
	final CheckinDetailModel	owner;
	final String				placeId;

	CheckinDetailCallback(CheckinDetailModel owner, String place) {
		this.owner = owner;
		this.placeId = place;
	}

	@Override
	public final void onError(int code) {
		if (Logger.isErrorEnabled()) {
			Logger.error(owner.logTag, "Error code: " + code);
		}
		owner.notifyEvent(ModelEvent.ERROR);
	}

	@Override
	public final void onResult(JSONObject object, boolean isFromCache) {
		// Passes a fixed 0 where the paged callbacks pass their model's offset, so the result here
		// depends only on isFromCache.
		boolean isFirst = ViewCacheUtil.isZeroAndNotFlagged(0, isFromCache);
		owner.loading = isFromCache;
		JSONObject json = owner.parseObjectForUser(object, placeId, isFirst);
		if (json == null) {
			owner.notifyEvent(ModelEvent.FAILED);
		} else {
			owner.updateEmpty(json);
			JSONObject jsonPoidetail = json.optJSONObject("poi");
			// When the reply has no poi object, poiDetail keeps its previous value rather than
			// being cleared.
			if (null != jsonPoidetail) {
				owner.poiDetail = new PoiDetail(jsonPoidetail);
			}

			// All three lists are cleared before refilling, so each reply replaces earlier
			// contents instead of appending; surprises is cleared only here, not by the model's
			// reset.
			owner.topUsers.clear();
			owner.newUsers.clear();
			owner.surprises.clear();

			JSONArray jsonTopuser = json.optJSONArray("usertop");
			if (null != jsonTopuser && jsonTopuser.length() > 0) {
				int len = jsonTopuser.length();
				for (int i = 0; i < len; i++) {
					JSONObject sub = jsonTopuser.optJSONObject(i);
					PoiUserTop user = new PoiUserTop(sub);
					owner.topUsers.add(user);
				}
			}

			JSONArray jsonNewuser = json.optJSONArray("usernew");
			if (null != jsonNewuser && jsonNewuser.length() > 0) {
				int len = jsonNewuser.length();
				for (int i = 0; i < len; i++) {
					JSONObject sub = jsonNewuser.optJSONObject(i);
					PoiUserNew newuser = new PoiUserNew(sub);
					owner.newUsers.add(newuser);
				}
			}

			JSONArray surprise = json.optJSONArray("surprises");
			if (null != surprise && surprise.length() > 0) {
				int len = surprise.length();
				for (int i = 0; i < len; i++) {
					JSONObject sub = surprise.optJSONObject(i);
					SurpriseDataStructure sur = new SurpriseDataStructure(sub);
					owner.surprises.add(sur);
				}
			}
			// Lists are rebuilt even when status is not SUCCESS, so listeners receiving FAILED may
			// still see this reply's data.
			if (owner.status == ResultCode.SUCCESS) {
				owner.notifyEvent(ModelEvent.SUCCESS);
			} else {
				owner.notifyEvent(ModelEvent.FAILED);
			}
		}
	}

}
