/*
 * Handles the timeline reply started by TwoTypeFootModel.loadEventFoots and tags every
 * notification with typeName. It parses with the stored key and a fixed "0", then stores the cache
 * flag and JSON under typeName. It then sends mefootsview_getfoots_success or FAILED, and RPC
 * errors send ERROR.
 */
package com.zalrano.structured.example;

import com.zalrano.model.ModelEvent;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.storage.ViewCacheUtil;
import com.zalrano.util.Logger;

import org.json.JSONObject;

final class TwoTypeSelfFootResponseCallback extends AbstractRpcListener
{
    final TwoTypeFootModel model;
    final int requestPage;
    final String requestKey;
    final Object typeName;

    TwoTypeSelfFootResponseCallback(TwoTypeFootModel m, int p, String key,Object tn)
    {
        model=m;
        requestPage=p;
        requestKey=key;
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
        // requestPage and isCache together, through ViewCacheUtil, give parseObject's last
        // argument.
        boolean shouldSaveCache=ViewCacheUtil.isZeroAndNotFlagged(requestPage,isCache);
        JSONObject jdata = model.parseObject(object,requestKey,"0",shouldSaveCache);
        model.setIsDataFromCache(isCache,typeName);
        // State is stored before notifying, so observers reading typeName see the new JSON. A null
        // jdata is still stored, and then FAILED is reported.
        model.setJsonObject(jdata,typeName);
        
        if (jdata != null)
        {
            Logger.info(model.logTag, "\t start to parse jdata");
            model.notifyObservers(ModelEvent.mefootsview_getfoots_success, new Object[]{typeName});
        }
        else
        {
            Logger.warn(model.logTag, "\t jdata == null");
            model.notifyObservers(ModelEvent.FAILED, new Object[]{typeName});
        }
    }
}
