/*
 * Receives the user-detail reply that MeViewModel.getMe requested and stores the parsed profile on
 * the model. Every outcome goes through the model's statusRobot, which getMe set to operating
 * before sending: success, FAILED when the data doesn't parse, and ERROR on a transport failure or
 * an exception while storing.
 */
package com.zalrano.data.model;

import com.zalrano.model.ModelEvent;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.storage.ViewCacheUtil;
import com.zalrano.util.Logger;

import org.json.JSONObject;

final class GetMeCallback extends AbstractRpcListener
{
	final MeViewModel model;
	
	final String ownUserId;
	final String requestedUserId;
			
	GetMeCallback(MeViewModel model, String ownUserId, String requestedUserId)
	{
		this.model = model;
		this.ownUserId = ownUserId;
		this.requestedUserId = requestedUserId;
	}
	
	@Override
	public void onResult(JSONObject jresult, boolean fromCache) 
	{
		Logger.info(model.logTag, "handleResponse");					
		
		boolean cache = ViewCacheUtil.isZeroAndNotFlagged(0, fromCache);
		JSONObject jdata = this.model.parseObject(jresult, ownUserId, requestedUserId, cache);
		
		// Stores the raw cache flag, not the value that was passed to parseObject.
		model.loading = fromCache;
		
		Logger.info(model.logTag, "dateisFromCache:" + model.loading);

		if (jdata != null)
		{
			Logger.info(model.logTag, "\t start to parse jdata");

			try
			{
				// Only a request for the viewer's own id updates ownProfileJson, which getOwnUser
				// reads; profileJson always takes the reply.
				if (this.requestedUserId.equals(ownUserId))
				{
					model.ownProfileJson = jdata;
				}
				model.profileJson = jdata;		
				model.statusRobot.setDataStatusNewAndSendState(ModelEvent.meview_getme_success);
			}
			catch (Exception e) 
			{
				e.printStackTrace();
				model.statusRobot.setDataStatusNewAndSendState(ModelEvent.ERROR);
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
