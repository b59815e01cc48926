/*
 * Handles the reply to a head image upload started by MeViewModel.uploadHeadImage. Data with a
 * non-empty "file" field is kept in headImageResult and fires do_user_setheadimages_success.
 * Unparseable data and transport errors both fire UPLOAD_IMG_ERROR, the same failure event that
 * UploadImageCallback uses.
 */
package com.zalrano.data.model;

import com.zalrano.model.ModelEvent;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.util.Logger;

import org.json.JSONObject;

final class UploadHeadImageCallback extends AbstractRpcListener
{
	final MeViewModel model;
	
	UploadHeadImageCallback(MeViewModel model)
	{
		this.model = model;
	}
	
	@Override
	public void onResult(JSONObject jresult, boolean isFromCache)
	{
		Logger.info(model.logTag, "handleResponse2");
		
		JSONObject jdata = model.parseResult(jresult);
						    		
			if (jdata != null)
			{
				Logger.info(model.logTag, "\t start to parse jdata 副头像 = " + jdata);
			
				String file = jdata.optString("file");
				
				if (file != null && file.length() > 0)
				{
					model.headImageResult = jdata;
					model.notifyEvent(ModelEvent.do_user_setheadimages_success);
				}
			} 
			else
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
