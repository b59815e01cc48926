/*
 * Receives one friends page for MeFriendModel, stores the parsed JSON, the owner uid and the
 * has-next flag on the model, and sends friendview_getfriend_success, FAILED or ERROR directly as
 * model events rather than through a data tracer.
 */
package com.zalrano.data.model;

import com.zalrano.model.ModelEvent;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.storage.ViewCacheUtil;
import com.zalrano.util.Logger;

import org.json.JSONObject;

/**
 * Handles one friends page. eventId and eventType are the user id and the uid whose friends
 * are listed, from requestFriends.
 */
final class MeFriendCallback extends AbstractRpcListener {
	final MeFriendModel owner;
	final String eventId;
	final String eventType;
	
	MeFriendCallback(MeFriendModel model, String aEventId, String aEventType) {
		super();
		
		owner = model;
		eventId = aEventId;
		eventType = aEventType;
	}
	
	@Override
	public final void onResult(JSONObject result, boolean aLoading) {
		Logger.info(owner.tag, "handleResponse");
		
		// Reads the model's current pageOffset rather than a value captured at request time, so a
		// later requestFriends made before this response arrives changes the flag.
		boolean isInit = ViewCacheUtil.isZeroAndNotFlagged(owner.pageOffset, aLoading);
		JSONObject jdata = owner.parseObject(result, eventId, eventType, isInit);
		
		owner.loading = aLoading;
		if (jdata != null) {
			Logger.info(owner.tag, "\t start to parse jdata");
			try {
				owner.friendJson = jdata;
				owner.ownerUid = eventType;
				// optString turns a boolean true or the string "true" into "true"; anything else,
				// including a missing key, gives false.
				owner.hasNextPage = owner.friendJson.optString("havenextpage").equals("true");
				owner.notifyEvent(ModelEvent.friendview_getfriend_success);

			} catch (Exception e) {
				e.printStackTrace();
				owner.notifyEvent(ModelEvent.FAILED);
			}
		} else {
			Logger.warn(owner.tag, "\t jdata == null");
			owner.notifyEvent(ModelEvent.FAILED);
		}
	}

	@Override
	public final void onError(int type) {
		Logger.error(owner.tag, "\t Error code: " + type);
		owner.notifyEvent(ModelEvent.ERROR);
	}
}
