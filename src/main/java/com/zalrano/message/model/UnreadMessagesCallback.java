package com.zalrano.message.model;

import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.util.Logger;

import org.json.JSONObject;

/**
 * Reply of message_unreadmessage; a failed check leaves the counts as they were.
 */
final class UnreadMessagesCallback extends AbstractRpcListener
{
	final MessageServiceModel model;

	UnreadMessagesCallback(MessageServiceModel model)
	{
		this.model = model;
	}

	@Override
	public final void onError(int code)
	{
		Logger.error("MessageServiceModel", "Error code: " + code);
	}

	@Override
	public final void onResult(JSONObject response, boolean fromCache)
	{
		JSONObject data = model.parseObjectDefault(response, false);
		if (data != null && response.optInt("rsp") == 1)
		{
			model.setCounts(data.optInt("sina"), data.optInt("friendrequest"));
		}
	}
}
