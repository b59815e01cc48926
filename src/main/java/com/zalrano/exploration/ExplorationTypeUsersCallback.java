/*
 * Receives the per-place user lists asked for by ExplorationTypeModel.loadDetail and stores them
 * in the model's poiUsers. It then signals the event after which attachPoiUsers can merge them.
 */
package com.zalrano.exploration;

import com.zalrano.model.ModelEvent;
import com.zalrano.model.ResultCode;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.util.Logger;

import org.json.JSONObject;

final class ExplorationTypeUsersCallback extends AbstractRpcListener {

    final ExplorationTypeModel model;
    
    ExplorationTypeUsersCallback( final ExplorationTypeModel m ) {
        model = m;
    }
    
    @Override
    public void onError(int code) {
        // This only logs: no event is raised, and poiUsers keeps its previous value.
        if (Logger.isErrorEnabled()) {
            Logger.error("ExplorationTypeModel", "Error code: " + code);
        }
    }

    @Override
    public void onResult(JSONObject jobj, boolean isFromCache) {
        JSONObject result = model.parseUserList(jobj);
        if (result == null) {
            model.notifyEvent(ModelEvent.FAILED);
            return;
        }
        model.poiUsers = result.optJSONArray("userlistdata");
        // With a non-success status, poiUsers is still replaced but no event is raised.
        if (model.status == ResultCode.SUCCESS) {
            model.notifyEvent(ModelEvent.do_exploration_poiuser_bytype_success);
        }
    }

}
