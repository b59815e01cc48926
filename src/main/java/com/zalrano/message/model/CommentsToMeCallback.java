package com.zalrano.message.model;

import com.zalrano.model.ModelEvent;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reply of event_commenttome: "data" is the array of comments.
 */
final class CommentsToMeCallback extends AbstractRpcListener {

	final MessageModel model;

	CommentsToMeCallback(MessageModel model) {
		this.model = model;
	}

	@Override
	public final void onError(int code) {
		Logger.error("MessageModel", "Error code: " + code);
		model.commentsFailed(ModelEvent.ERROR);
	}

	@Override
	public final void onResult(JSONObject response, boolean fromCache) {
		JSONArray comments = model.parseArray(response);
		if (response.optInt("rsp") != 1 || comments == null) {
			model.commentsFailed(ModelEvent.FAILED);
		} else {
			model.setComments(comments);
		}
	}
}
