/*
 * Handles the reply to the image upload started by MeViewModel.uploadMeviewImages. An "is_success"
 * value of "success" keeps the data in setImagesResult and fires do_user_setimages_success. Any
 * other non-empty value, unparseable data or a transport error fires UPLOAD_IMG_ERROR.
 */
package com.zalrano.data.model;

import com.zalrano.model.ModelEvent;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.util.Logger;

import org.json.JSONObject;

final class UploadImageCallback extends AbstractRpcListener
{
	final MeViewModel model;
	
	UploadImageCallback(MeViewModel model)
	{
		this.model = model;
	}
	
	@Override	
	public void onResult(JSONObject jresult, boolean fromCache)
	{
		Logger.info(model.logTag, "handleResponse1");
		
		JSONObject jdata = model.parseResult(jresult);			

		if (jdata != null)
		{
			Logger.info(model.logTag, "\t start to parse jdata 猪头像 = " + jdata);
			
			String state = jdata.optString("is_success");
			
			// For example, {"is_success":"success"} takes this branch, and {"is_success":"fail"}
			// takes the next one.
			if (state != null && state.equals("success"))
			{
				model.setImagesResult = jdata;
				model.notifyEvent(ModelEvent.do_user_setimages_success);
			}
			else if (state != null && state.length() > 0 && !state.equals("success"))
			{
				model.notifyEvent(ModelEvent.UPLOAD_IMG_ERROR);
			}
		} else
		{
			Logger.warn(model.logTag, "\t jdata == null");

			model.notifyEvent(ModelEvent.UPLOAD_IMG_ERROR);			
		}		
	}
	
	@Override
	public void onError(int errorCode)
	{
		Logger.error(model.logTag, "\t Error code: " + errorCode);
		
		model.notifyEvent(ModelEvent.UPLOAD_IMG_ERROR);
	}
}
