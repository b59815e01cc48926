/*
 * Handles the reply to the custom background upload started by MeViewModel.uploadBackground. Data
 * that carries a non-empty "bgimage" URL is kept in backgroundResult and fires
 * do_user_setbackground_success. Unparseable data and transport errors are reported through the
 * model's statusRobot as FAILED and ERROR, while the success path notifies the model directly.
 */
package com.zalrano.data.model;

import com.zalrano.model.ModelEvent;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.util.Logger;

import org.json.JSONObject;

final class UploadBackgroundCallback extends AbstractRpcListener
{

	final MeViewModel model;
			
	UploadBackgroundCallback(MeViewModel model)
	{
		this.model = model;
	}
	
	@Override
	public void onResult(JSONObject jresult, boolean isFromCache)
	{
		Logger.info(model.logTag, "handleResponse");
		JSONObject jdata = model.parseResult(jresult);

		if (jdata != null)
		{
			Logger.info(model.logTag, "\t start to parse jdata  = " + jdata);

			String bgImage = jdata.optString("bgimage");
			
			// 返回了背景图片的url即视为上传成功
			if (bgImage != null && bgImage.length() > 0)
			{
				Logger.error(model.logTag, "upload imgbackground!");
				model.backgroundResult = jdata;
				model.notifyEvent(ModelEvent.do_user_setbackground_success);
			}
		}
		else
		{
			Logger.warn(model.logTag, "\t jdata == null");
			model.statusRobot.setDataStatusNewAndSendState(ModelEvent.FAILED);
		}
	}
	
	@Override
	public void onError(int errorCode)
	{
		Logger.error(model.logTag, "\t Error code: " + errorCode);
		
		model.statusRobot.setDataStatusNewAndSendState(ModelEvent.ERROR);			
	}
}
