/*
 * Handles the surprise-details response, storing the cache flag and the parsed object on the model
 * before notifying do_get_poi_surprises_success or FAILED. Transport errors send ERROR without
 * touching stored data.
 */
package com.zalrano.checkin.model;

import com.zalrano.model.ModelEvent;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.storage.ViewCacheUtil;

import org.json.JSONObject;

final class PoiSurpriseCheckListener extends AbstractRpcListener {
    final PoiSurpriseModel model;
    final String userId;
    final String poiId;

    PoiSurpriseCheckListener(PoiSurpriseModel model, String userId, String poiId) {
        this.model = model;
        this.userId = userId;
        this.poiId = poiId;
    }

    @Override
    public final void onError(int code) {
        this.model.notifyObservers(ModelEvent.ERROR, new Object[0]);
    }

    @Override
    public final void onResult(JSONObject response, boolean fromCache) {
        // A fixed 0 is passed where the reply listener passes its item offset.
        boolean noCache = ViewCacheUtil.isZeroAndNotFlagged(0, fromCache);
        JSONObject data = this.model.parseObject(response, this.userId, this.poiId, noCache);
        this.model.setIsDataFromCache(fromCache, new Object[0]);
        // A null result is stored too, replacing earlier data.
        this.model.setJsonObject(data, new Object[0]);
        if(data != null) {
            this.model.notifyObservers(ModelEvent.do_get_poi_surprises_success, new Object[0]);
        } else {
            this.model.notifyObservers(ModelEvent.FAILED, new Object[0]);
        }

    }
}
