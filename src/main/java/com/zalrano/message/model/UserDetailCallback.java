package com.zalrano.message.model;

import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.util.Logger;

import org.json.JSONObject;

/**
 * Reply of user_userdetail for a chat contact: "data" is the user. Without it the chat keeps what
 * it has.
 */
final class UserDetailCallback extends AbstractRpcListener {

	final MessageModel model;
	final String uid;

	UserDetailCallback(MessageModel model, String uid) {
		this.model = model;
		this.uid = uid;
	}

	@Override
	public final void onError(int code) {
		Logger.error("MessageModel", "Error code: " + code);
	}

	@Override
	public final void onResult(JSONObject response, boolean fromCache) {
		JSONObject user = response.optJSONObject("data");
		if (response.optInt("rsp") == 1 && user != null) {
			model.setContactDetail(uid, user);
		}
	}
}
