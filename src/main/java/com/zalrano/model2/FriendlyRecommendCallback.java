/*
 * Handles the recommended-users reply. It stores the parsed body as the model's recommendData, or
 * null when parsing fails. The "recom" array goes to parseRecommendArray, which replaces or
 * appends based on the model's refresh flag, and then alingdi_more_getfriendlyrecommend fires. A
 * body that cannot be parsed fires FAILED and a transport error fires ERROR.
 */
package com.zalrano.model2;

import com.zalrano.model.ModelEvent;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.storage.ViewCacheUtil;
import com.zalrano.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

final class FriendlyRecommendCallback extends AbstractRpcListener {
	FriendlyRecommendCallback(final FriendlyRecommendModel model, final int savedIsRefresh) {
		super();
		
		this._model = model;
		this.savedIsRefresh = savedIsRefresh;
	}
	
	private final FriendlyRecommendModel _model;
	/**
	 * Holds the page value that loadRecommend computed: the current list size on a refresh,
	 * otherwise 0.
	 */
	private final int savedIsRefresh;
	
	@Override
	public final void onError(int errorCode) {
		Logger.info("FriendlyRecommendModel", "handleError");
		Logger.error("FriendlyRecommendModel", "\t Error code: " + errorCode);
		_model.notifyEvent(ModelEvent.ERROR);
	}
	
	@Override
	public final void onResult(final JSONObject data, final boolean isCache) {
		Logger.debug("FriendlyRecommendModel", "handleResponse");
		final boolean isFirstAndNoCacheFlag = ViewCacheUtil.isZeroAndNotFlagged(savedIsRefresh, isCache);
		
		_model.loading = isCache;
		
		final JSONObject jo = _model.parseObjectDefault(data, isFirstAndNoCacheFlag);
		
		// This assignment comes before the null check, so a failed parse also clears the previous
		// recommendData.
		_model.recommendData = jo;
		
		if (jo != null) {
			Logger.debug("FriendlyRecommendModel", "\t start to parse jdata");
			
			final JSONArray archiveArray = jo.optJSONArray("recom");
			
			_model.parseRecommendArray(archiveArray);
			
			_model.notifyEvent(ModelEvent.alingdi_more_getfriendlyrecommend);
		}
		else {
			Logger.info("FriendlyRecommendModel", "\t jdata == null");
			_model.notifyEvent(ModelEvent.FAILED);
		}
	}
	
}
