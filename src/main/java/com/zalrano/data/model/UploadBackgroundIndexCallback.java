/*
 * Handles the reply to MeViewModel.uploadBackgroundIndex, which selects a built-in background by
 * number. Success means "is_success" equals "success", not the "state" field that isSuccess
 * checks; any other value, or unparseable data, fires FAILED, and transport errors fire ERROR.
 */
package com.zalrano.data.model;

import com.zalrano.model.ModelEvent;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.util.Logger;

import org.json.JSONObject;

final class UploadBackgroundIndexCallback extends AbstractRpcListener
{
	final MeViewModel model;
	/**
	 * Carried over from the request because the reply is not read for it; getBackgroundDrawable
	 * maps 1 to 8 to drawables.
	 */
	final int backgroundIndex;
	
	UploadBackgroundIndexCallback(MeViewModel model, int backgroundIndex)
	{
		this.model = model;
		this.backgroundIndex = backgroundIndex;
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

		if (jdata != null)
		{
			Logger.info(model.logTag, "\t start to parse jdata");
			
			String state = jdata.optString("is_success");
			
			if (state.equals("success"))
			{
				// backgroundNum is updated only here, after a successful reply and before its
				// event, and never on failure.
				model.setBackgroundNum(backgroundIndex);
				model.notifyEvent(ModelEvent.meview_change_background_success);
			}
			else
			{
				model.notifyEvent(ModelEvent.FAILED);				
			}
		}
		else
		{
			Logger.warn(model.logTag, "\t jdata == null");
			model.notifyEvent(ModelEvent.FAILED);			
		}
	}
}
