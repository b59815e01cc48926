/*
 * Handles the reply to loadSettings by parsing the body and building an
 * InformationModifyDataStructure into the model's _data, then firing do_user_getsetting_success.
 * If building the structure throws, FAILED fires and _data keeps its previous value. A body that
 * cannot be parsed fires FAILED, and a transport error fires ERROR.
 */
package com.zalrano.model2;

import com.zalrano.library.more.InformationModifyDataStructure;
import com.zalrano.model.ModelEvent;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.storage.ViewCacheUtil;
import com.zalrano.util.Logger;

import org.json.JSONObject;

final class InformationModifyCallback extends AbstractRpcListener {
	InformationModifyCallback(final InformationModifyModel model) {
		super();
		
		this._model = model;
	}
	
	private final InformationModifyModel _model;
	
	@Override
	public final void onError(int errorCode) {
		Logger.info("InformationModifyModel", "handleError");
		Logger.error("InformationModifyModel", "\t Error code: " + errorCode);
		_model.notifyEvent(ModelEvent.ERROR);
	}
	
	@Override
	public final void onResult(final JSONObject data, final boolean isCache) {
		Logger.debug("InformationModifyModel", "handleResponse");
		final boolean isFirstAndNoCacheFlag = ViewCacheUtil.isZeroAndNotFlagged(0, isCache);
		
		// A cached reply leaves the model marked loading; a network reply clears it.
		_model.loading = isCache;
		
		final JSONObject jo = _model.parseObjectDefault(data, isFirstAndNoCacheFlag);
		
		if (jo != null) {
			Logger.debug("InformationModifyModel", "\t start to parse jdata");
			
			try {
				_model._data = new InformationModifyDataStructure(jo);
			}
			catch (Exception e) {
				Logger.warn("InformationModifyModel", "\t Something error when make _data... ");
				e.printStackTrace();
				_model.notifyEvent(ModelEvent.FAILED);
				// The return stops the success event from also firing after FAILED.
				return;
			}
			
			_model.notifyEvent(ModelEvent.do_user_getsetting_success);	
		}
		else {
			Logger.info("InformationModifyModel", "\t jdata == null");
			_model.notifyEvent(ModelEvent.FAILED);
		}
	}
}
