/*
 * Handles the encounter-history RPC reply for TwoTypeFootModel and tags every notification with
 * typeName, so observers can tell which data set changed. TwoTypeFootModel builds it with the
 * logged-in user's id as requestKey and the viewed person's id as userId. Both ids reach
 * parseObject.
 */
package com.zalrano.structured.example;

import com.zalrano.model.ModelEvent;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.storage.ViewCacheUtil;
import com.zalrano.util.Logger;

import org.json.JSONObject;

final class TwoTypeCommonFootResponseCallback extends AbstractRpcListener
{
    final TwoTypeFootModel model;
    final int requestPage;
    final String requestKey;
    final String userId;
    final Object typeName;

    TwoTypeCommonFootResponseCallback(TwoTypeFootModel m, int p, String key,String uid,Object tn)
    {
        model=m;
        requestPage=p;
        requestKey=key;
        userId=uid;
        typeName=tn;
    }

    @Override
    public final void onError(int paramInt)
    {
        Logger.error(model.logTag, "\t Error code: " + paramInt);
        model.notifyObservers(ModelEvent.ERROR,new Object[]{typeName});
    }

    @Override
    public final void onResult(JSONObject object, boolean isCache)
    {
        Logger.info(model.logTag, "handleResponse");
        // requestPage and isCache together, through ViewCacheUtil, decide parseObject's last
        // argument.
        boolean shouldSaveCache=ViewCacheUtil.isZeroAndNotFlagged(requestPage,isCache);
        JSONObject jdata = model.parseObject(object,requestKey,userId,shouldSaveCache);
        // typeName selects whose cache flag and JSON are replaced. Both are set before observers
        // hear of it, and a null jdata is still stored before FAILED is sent.
        model.setIsDataFromCache(isCache,typeName);
        model.setJsonObject(jdata,typeName);
        
        if(jdata!=null)
        {
            Logger.info(model.logTag, "\t start to parse jdata");
            model.notifyObservers(ModelEvent.do_encounter_history_success,new Object[]{typeName});
        }
        else 
        {
            model.notifyObservers(ModelEvent.FAILED,new Object[]{typeName});
        }
    }
}
