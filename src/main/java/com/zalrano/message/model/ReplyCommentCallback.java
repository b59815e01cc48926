package com.zalrano.message.model;

import com.zalrano.model.ModelEvent;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.util.Logger;

import org.json.JSONObject;

/**
 * Reply of event_replycomment.
 */
final class ReplyCommentCallback extends AbstractRpcListener {

	final MessageModel model;

	ReplyCommentCallback(MessageModel model) {
		this.model = model;
	}

	@Override
	public final void onError(int code) {
		Logger.error("MessageModel", "Error code: " + code);
		model.notifyEvent(ModelEvent.ERROR);
	}

	@Override
	public final void onResult(JSONObject response, boolean fromCache) {
		if (model.parseObjectDefault(response, false) != null && response.optInt("rsp") == 1) {
			model.notifyEvent(ModelEvent.insert_homeview_reply_success);
		} else {
			model.notifyEvent(ModelEvent.FAILED);
		}
	}
}
