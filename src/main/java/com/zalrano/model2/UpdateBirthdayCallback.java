/*
 * Handles the birthday-update reply. It needs "is_success" to be exactly "success", and then
 * copies the reply's age and constellation strings into the model before firing
 * do_user_updatebirth_success, so listeners reading getAge and getConstellation see the new
 * values. Any other value fires FAILED, as does a body that cannot be parsed. A transport error
 * fires ERROR.
 */
package com.zalrano.model2;

import com.zalrano.model.ModelEvent;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.util.Logger;

import org.json.JSONObject;

/**
 * 修改生日返回函数;
 * 
 */
final class UpdateBirthdayCallback extends AbstractRpcListener {
	UpdateBirthdayCallback(final InformationModifyModel model) {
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
		
		// False is always passed as the cache flag, and isCache is ignored.
		final JSONObject jo = _model.parseObjectDefault(data, false);
		
		if (jo != null) {
			Logger.debug("InformationModifyModel", "\t start to parse jdata");
			
			final String result = jo.optString("is_success");
			
			if (result.equals("success")) {
				// A missing key gives an empty string from optString, and that empty string is
				// stored.
				final String age = jo.optString("age");
				final String con = jo.optString("constellation");
				
				_model.setAge(age);
				_model.setConstellation(con);
				_model.notifyEvent(ModelEvent.do_user_updatebirth_success);
			}
			else {
				Logger.info("InformationModifyModel", "\t result error");
				_model.notifyEvent(ModelEvent.FAILED);
			}
		}
		else {
			Logger.info("InformationModifyModel", "\t jdata == null");
			_model.notifyEvent(ModelEvent.FAILED);
		}
	}
	
}
