/*
 * Turns a reply to one of FindFriendsModel's requests into a status on the tracer slot of the list
 * given at construction. A page reply is stored in the model with its havenextpage flag, and
 * reload or refresh later builds the list from it. An add-friend reply only reports.
 */
package com.zalrano.data.model;

import com.zalrano.library.meview.FriendSourceType;
import com.zalrano.model.ModelEvent;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.util.Logger;

import org.json.JSONObject;

/**
 * Handles a reply of FindFriendsModel. Every path reports through the tracer slot of the list the
 * request belongs to, so the screen can drop replies for the list it no longer shows.
 */
final class FindFriendsCallback extends AbstractRpcListener {
	final FindFriendsModel owner;
	final FriendSourceType type;
	final ModelEvent event;

	FindFriendsCallback(FindFriendsModel model, FriendSourceType aType, ModelEvent aEvent) {
		owner = model;
		type = aType;
		event = aEvent;
	}

	@Override
	public final void onResult(JSONObject result, boolean isCache) {
		Logger.info(owner.tag, "handleResponse");
		JSONObject jdata = owner.parseObjectDefault(result, false);
		// A reply that does not parse reports FAILED for this list.
		if (jdata == null) {
			owner.getDataTracer().setDataStatusNewAndSendState(ModelEvent.FAILED, type);
		} else if (event == ModelEvent.findfriend_addfriend_success && !MeViewModel.isSuccess(jdata)) {
			owner.getDataTracer().setDataStatusNewAndSendState(ModelEvent.FAILED, type);
		} else {
			// An add-friend success matches neither branch and stores nothing.
			if (event == ModelEvent.findfriendsview_getweibofriend_success) {
				owner.weiboJson = jdata;
				owner.hasNextWeibo = jdata.optBoolean("havenextpage");
			} else if (event == ModelEvent.findfriendsview_getfriend_success) {
				owner.friendJson = jdata;
				owner.hasNextFriend = jdata.optBoolean("havenextpage");
			}
			owner.getDataTracer().setDataStatusNewAndSendState(event, type);
		}
	}

	@Override
	public final void onError(int code) {
		Logger.error(owner.tag, "\t Error code: " + code);
		// Transport errors report ERROR on the same list slot, never on the other list.
		owner.getDataTracer().setDataStatusNewAndSendState(ModelEvent.ERROR, type);
	}
}
