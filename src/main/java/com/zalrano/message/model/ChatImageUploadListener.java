package com.zalrano.message.model;

import com.zalrano.model.ModelEvent;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.net.rpc.UploadProgress;
import com.zalrano.util.Logger;

import org.json.JSONObject;

/**
 * Replies to a chat picture's upload: the client's progress reports ("isupload" marker), then the
 * server's answer with the picture's address ("url").
 */
final class ChatImageUploadListener extends AbstractRpcListener {

	final ChatImageModel model;

	ChatImageUploadListener(ChatImageModel model) {
		this.model = model;
	}

	@Override
	public final void onError(int code) {
		Logger.error("ChatImageModel", "Error code: " + code);
		model.notifyEvent(ModelEvent.ERROR);
	}

	@Override
	public final void onResult(JSONObject response, boolean fromCache) {
		JSONObject data = response.optJSONObject("data");
		if (response.optInt("rsp") != 1 || data == null) {
			model.setErrorMessage(response.optString("message"));
			model.notifyEvent(ModelEvent.FAILED);
		} else if ("##uploadstatus##".equals(data.optString("isupload"))) {
			UploadProgress.update(data);
			model.notifyEvent(ModelEvent.do_upload_img_progress);
		} else {
			model.setUploadedUrl(data.optString("url"));
			model.notifyEvent(ModelEvent.im_uploadimage_success);
		}
	}
}
