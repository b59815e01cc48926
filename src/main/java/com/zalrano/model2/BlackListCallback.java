/*
 * Handles the reply to one blocklist page request and writes the parsed fields into the
 * package-private state of BlackListModel. The model then gets a signal. A transport error fires
 * ERROR. A body that cannot be parsed fires FAILED. A parsed body stores the total count, the
 * next-page flag and the raw users array, and then fires do_user_blocklist. Turning that array
 * into user objects is left to the model's parseUserArray.
 */
package com.zalrano.model2;

import com.zalrano.model.ModelEvent;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.storage.ViewCacheUtil;
import com.zalrano.util.Logger;

import org.json.JSONObject;

final class BlackListCallback extends AbstractRpcListener {
	BlackListCallback(final BlackListModel model, final int pageIndex, final String userId, final boolean isRefresh) {
		super();
		
		this._model = model;
		this.pageIndex = pageIndex;
		this.targetUserId = userId;
		this.isRefresh = isRefresh;
	}
	
	private final BlackListModel _model;
	private final int pageIndex;
	private final String targetUserId;
	private final boolean isRefresh;
	
	@Override
	public final void onError(int errorCode) {
		Logger.info("BlackListModel", "handleError");
		Logger.error("BlackListModel", "\t Error code: " + errorCode);
		_model.notifyEvent(ModelEvent.ERROR);
	}
	
	@Override
	public final void onResult(final JSONObject data, final boolean isCache) {
		Logger.debug("BlackListModel", "handleResponse");
		final boolean isFirstAndNoCacheFlag = ViewCacheUtil.isZeroAndNotFlagged(pageIndex, isCache);
		
		// A cached reply leaves the model marked loading and a network reply clears it, so the
		// flag follows isCache.
		_model.loading = isCache;
		
		final JSONObject jo = _model.parseObject(data, targetUserId, "0", isFirstAndNoCacheFlag);
		
		if (jo != null) {
			Logger.debug("BlackListModel", "\t start to parse jdata");
			
			_model.totalNumber = jo.optInt("total_number");
			_model.hasnextpageflag = jo.optBoolean("havenextpage");
			_model.userArray = jo.optJSONArray("users");
			
			// Only a non-refresh (first page) load empties the list. Entries that parseUserArray
			// adds later then replace the old list, while on a refresh they are appended after it.
			if((isRefresh == false) && (_model.users != null))
				_model.users.clear();
			
			_model.notifyEvent(ModelEvent.do_user_blocklist);	
		}
		else {
			Logger.info("BlackListModel", "\t jdata == null");
			_model.notifyEvent(ModelEvent.FAILED);
		}
	}
}
