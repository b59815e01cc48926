/*
 * Handles the profile-update reply. Any body that parseObjectDefault turns into a non-null object
 * counts as success and fires do_user_updateprofile_success, without any field being read. A null
 * result fires FAILED and a transport error fires ERROR.
 */
package com.zalrano.model2;

import com.zalrano.model.ModelEvent;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.util.Logger;

import org.json.JSONObject;

/**
 * 更新个人信息;
 * 
 */
final class UpdateProfileCallback extends AbstractRpcListener {
	UpdateProfileCallback(final InformationModifyModel model) {
		super();
		
		this._model = model;
	}
	
	private final InformationModifyModel _model;
	
	@Override
	public final void onError(int errorCode) {
		Logger.error("InformationModifyModel", "\t Error code: " + errorCode);
		_model.notifyEvent(ModelEvent.ERROR);
	}
	
	@Override
	public final void onResult(final JSONObject data, final boolean isCache) {
		Logger.debug("InformationModifyModel", "handleResponse");
		
		// False is always passed as the cache flag, isCache is ignored, and the model's loading
		// flag is not touched.
		final JSONObject jo = _model.parseObjectDefault(data, false);
		
		if (jo != null) {
			Logger.debug("InformationModifyModel", "\t start to parse jdata");
			_model.notifyEvent(ModelEvent.do_user_updateprofile_success);	
		}
		else {
			Logger.info("InformationModifyModel", "\t jdata == null");
			_model.notifyEvent(ModelEvent.FAILED);
		}
	}
	
}
