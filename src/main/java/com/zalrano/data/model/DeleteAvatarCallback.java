package com.zalrano.data.model;

import com.zalrano.model.ModelEvent;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.util.Logger;

import org.json.JSONObject;

/**
 * Result of deleteAvatar. The activity drops the deleted photo from the model when it gets the
 * success event.
 */
final class DeleteAvatarCallback extends AbstractRpcListener
{
	final MeViewModel model;
	
	DeleteAvatarCallback(MeViewModel model)
	{
		this.model = model;
	}
	
	@Override
	public void onError(int errorCode)
	{
		Logger.error(model.logTag, "\t Error code: " + errorCode);
		
		model.notifyEvent(ModelEvent.ERROR);
	}
	
	@Override
	public void onResult(JSONObject jresult, boolean isFromCache)
	{
		Logger.info(model.logTag, "handleResponse");				
		JSONObject jdata = model.parseResult(jresult);

		if (jdata != null && MeViewModel.isSuccess(jdata))
		{
			model.notifyEvent(ModelEvent.do_user_user_deleteavatar_success);
		}
		else
		{
			model.notifyEvent(ModelEvent.FAILED);			
		}
	}
}
