/*
 * Handles the reply to an ExplorationTypeModel page request for one type. It parses the reply,
 * copies the page flag, the coordinates and the staged place array into the model's package
 * fields, and raises one model event. A transport error raises only ERROR.
 */
package com.zalrano.exploration;

import com.zalrano.model.ModelEvent;
import com.zalrano.model.ResultCode;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.storage.ViewCacheUtil;
import com.zalrano.util.Logger;

import org.json.JSONObject;

final class ExplorationTypeLoadCallback extends AbstractRpcListener {

    final ExplorationTypeModel model;
    final String keyword;
    
    ExplorationTypeLoadCallback(final ExplorationTypeModel cm, final String keyword) {
        model = cm;
        // keyword is the typeId given by loadExplorationTypes.
        this.keyword = keyword;
    }
    
    @Override
    public void onError(int code) {
        if (Logger.isErrorEnabled()) {
            Logger.error("ExplorationTypeModel", "Error code: " + code);
        }
        model.notifyEvent(ModelEvent.ERROR);
    }

    @Override
    public void onResult(JSONObject jobj, boolean isFromCache) {
        // ViewCacheUtil works out useCache from the model's page offset and the reply's cache
        // flag. The value is passed to the parser and also decides whether the raw reply is kept.
        boolean useCache = ViewCacheUtil.isZeroAndNotFlagged( model.pageOffset, isFromCache );
        model.fromCache = isFromCache;
        JSONObject result = model.parseObjectForUser(jobj, keyword, useCache);
        model.response = useCache ? jobj.toString() : "";
        if (result == null) {
            model.notifyEvent(ModelEvent.FAILED);
            return;
        }
        model.hasNextPage = result.optBoolean("havenextpage");
        model.latitude = result.optString("lat");
        model.longitude = result.optString("lon");
        // The array is only staged here; applyPois turns it into items later.
        model.pendingPois = result.optJSONArray("pois");
        
        // A non-null result is not enough, because the event depends on the model's status. The
        // fields above are already overwritten even when FAILED is sent.
        if (model.status == ResultCode.SUCCESS) {
            model.notifyEvent(ModelEvent.SUCCESS);
        } else {
            model.notifyEvent(ModelEvent.FAILED);
        }
    }

}
