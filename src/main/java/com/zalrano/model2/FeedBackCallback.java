/*
 * Handles the reply to a feedback submission. It parses the body through the model and stores the
 * body's "message" field as the model's result. Only the exact value "success" fires
 * do_user_feedback. Any other message, including the empty string that optString gives for a
 * missing key, fires FAILED. A body that cannot be parsed also fires FAILED, and a transport error
 * fires ERROR.
 */
package com.zalrano.model2;

import com.zalrano.model.ModelEvent;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.storage.ViewCacheUtil;
import com.zalrano.util.Logger;

import org.json.JSONObject;

final class FeedBackCallback extends AbstractRpcListener {
	FeedBackCallback(final FeedBackModel model) {
		super();
		
		this._model = model;
	}
	
	private final FeedBackModel _model;
	
	@Override
	public final void onError(int errorCode) {
		Logger.info("FeedBackModel", "handleError");
		Logger.error("FeedBackModel", "\t Error code: " + errorCode);
		_model.notifyEvent(ModelEvent.ERROR);
	}
	
	@Override
	public final void onResult(final JSONObject data, final boolean isCache) {
		Logger.debug("FeedBackModel", "handleResponse");
		// Feedback is a single request, so page 0 is passed for the cache check.
		final boolean isFirstAndNoCacheFlag = ViewCacheUtil.isZeroAndNotFlagged(0, isCache);
		
		// Loading is cleared whether or not the reply came from cache.
		_model.loading = false;
		
		final JSONObject jo = _model.parseObjectDefault(data, isFirstAndNoCacheFlag);
		
		if (jo != null) {
			Logger.debug("FeedBackModel", "\t start to parse jdata");
			
			_model.result = jo.optString("message");
			
			if (_model.result.equals("success")) {
				_model.notifyEvent(ModelEvent.do_user_feedback);
			}
			else {
				Logger.info("FeedBackModel", "\t result == failed");
				_model.notifyEvent(ModelEvent.FAILED);
			}
		}
		else {
			Logger.info("FeedBackModel", "\t jdata == null");
			_model.notifyEvent(ModelEvent.FAILED);
		}
	}
}
