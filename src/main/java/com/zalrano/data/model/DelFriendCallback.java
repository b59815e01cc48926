/*
 * Turns the reply to the delete-friend RPC started by MeViewModel.deleteFriend into a ModelEvent:
 * a parsed reply with state "1" is success, unparseable data or another state fires FAILED, and a
 * transport error fires ERROR.
 */
package com.zalrano.data.model;

import com.zalrano.model.ModelEvent;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.util.Logger;

import org.json.JSONObject;

final class DelFriendCallback extends AbstractRpcListener
{
	final MeViewModel model;
	
	DelFriendCallback(MeViewModel model)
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

		if (jdata != null)
		{
			Logger.info(model.logTag, "\t start to parse jdata");
			
			if (MeViewModel.isSuccess(jdata))
			{
				// Updated before the success event, so listeners that read getUser() already see
				// the user as not a friend.
				model.getUser().setIsFriend("false");
				
				model.notifyEvent(ModelEvent.meview_delfriend_success);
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
