/*
 * Receives one page from HotspotModel.loadPois. It parses the reply, fills dataStatus with the
 * page flag and place array, sets categories, ads and coordinates, and moves dataStatus to a state
 * that records whether the data came from the cache or the network. onError and an unparsable
 * reply both end in FINISHED, so the next loadPois is not blocked.
 */
package com.zalrano.exploration;

import com.zalrano.model.ModelEvent;
import com.zalrano.model.ResultCode;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.request.RequestState;
import com.zalrano.storage.ViewCacheUtil;
import com.zalrano.util.Logger;

import org.json.JSONObject;

final class HotspotLoadCallback extends AbstractRpcListener {

    final HotspotModel model;
    /**
     * The radius passed by loadPois.
     */
    final String keyword;
    
    HotspotLoadCallback(final HotspotModel model, final String keyword) {
        this.model = model;
        this.keyword = keyword;
    }
    
    @Override
    public void onError(int code) {
        if (Logger.isErrorEnabled()) {
            Logger.error("HotspotModel", "Error code: " + code);
        }
        model.notifyEvent(ModelEvent.ERROR);
        model.dataStatus.setState(RequestState.FINISHED);
    }

    @Override
    public void onResult(JSONObject jobj, boolean isFromCache) {
        // dataStatus's error code is the page offset here. Together with the cache flag it decides
        // useCache, which steers parsing and whether the raw reply is kept.
        boolean useCache = ViewCacheUtil.isZeroAndNotFlagged( model.dataStatus.getErrorCode(), isFromCache );
        JSONObject result = model.parseObjectForUser(jobj, keyword, useCache);
        model.response = useCache ? jobj.toString() : "";
        if (result == null) {
            model.notifyEvent(ModelEvent.FAILED);
            model.dataStatus.setState(RequestState.FINISHED);
            return;
        }
        model.dataStatus.setReady(result.optBoolean("havenextpage"));
        model.dataStatus.setJsonData(result.optJSONArray("pois"));
        model.categories = result.optJSONArray("category");
        model.ads = result.optJSONArray("ads");
        model.latitude = result.optString("lat");
        model.longitude = result.optString("lon");
        // Either state makes loadPois skip new requests until buildPoiList or markFinished sets
        // FINISHED.
        if (isFromCache) {
            model.dataStatus.setState(RequestState.CACHEDATA_IN);
        } else {
            model.dataStatus.setState(RequestState.NETWORKDATA_IN);
        }
        // If status is not SUCCESS, the event is FAILED but the state stays CACHEDATA_IN or
        // NETWORKDATA_IN.
        if (model.status == ResultCode.SUCCESS) {
            model.notifyEvent(ModelEvent.SUCCESS);
        } else {
            model.notifyEvent(ModelEvent.FAILED);
        }
    }

}
