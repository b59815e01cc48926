/*
 * Handles the consume-surprise response. A parsed object whose message is "success" leads to a
 * UseSurpriseTask posted on the caller's handler, anything else sends FAILED, and transport errors
 * send ERROR.
 */
package com.zalrano.checkin.model;

import android.os.Handler;

import com.zalrano.model.ModelEvent;
import com.zalrano.net.rpc.AbstractRpcListener;

import org.json.JSONObject;

final class PoiSurpriseFetchListener extends AbstractRpcListener {
    final PoiSurpriseModel model;
    final String userId;
    final String poiId;
    final Handler handler;

    PoiSurpriseFetchListener(PoiSurpriseModel model, String userId, String poiId, Handler handler) {
        this.model = model;
        this.userId = userId;
        this.poiId = poiId;
        this.handler = handler;
    }

    @Override
    public final void onError(int code) {
        this.model.notifyEvent(ModelEvent.ERROR);
    }

    @Override
    public final void onResult(JSONObject response, boolean fromCache) {
        JSONObject data = this.model.parseObject(response, this.userId, this.poiId, false);
        if(data == null) {
            this.model.notifyEvent(ModelEvent.FAILED);
        } else if(data.optString("message").equals("success")) {
            // No event is sent here; the posted task, built from this listener, runs on the
            // handler's thread.
            this.handler.post(new UseSurpriseTask(this));
        } else {
            this.model.notifyEvent(ModelEvent.FAILED);
        }

    }
}
