/*
 * Receives the timeline RPC reply for OneTypeWeiboModel. Errors raise ModelEvent.ERROR; results
 * are parsed, stored on the model and announced as success or FAILED. It keeps the requested page
 * and key so the reply can be parsed under that key.
 */
package com.zalrano.structured.example;

import com.zalrano.model.ModelEvent;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.storage.ViewCacheUtil;
import com.zalrano.util.Logger;

import org.json.JSONObject;

final class OneTypeWeiboResponseCallback extends AbstractRpcListener
{
    final OneTypeWeiboModel model;
    final int requestPage;
    final String requestKey;

    OneTypeWeiboResponseCallback(OneTypeWeiboModel m, int p, String key)
    {
        model=m;
        requestPage=p;
        requestKey=key;
    }

    @Override
    public final void onError(int paramInt)
    {
        Logger.error(model.logTag, "\t Error code: " + paramInt);
        model.notifyObservers(ModelEvent.ERROR,new Object[0]);
    }

    @Override
    public final void onResult(JSONObject object, boolean isCache)
    {
        Logger.info(model.logTag, "handleResponse");
        // The page number and whether the reply came from cache decide, through ViewCacheUtil, the
        // last argument passed to parseObject.
        boolean shouldSaveCache=ViewCacheUtil.isZeroAndNotFlagged(requestPage,isCache);
        JSONObject jdata = model.parseObject(object,requestKey,"0",shouldSaveCache);
        model.setIsDataFromCache(isCache);
        // Both values are stored before observers are notified, so listeners read the new state. A
        // null jdata is still stored, and then FAILED is sent.
        model.setJsonObject(jdata,new Object[0]);
        
        if(jdata!=null)
        {
            model.notifyObservers(ModelEvent.do_mesinaview_getsinas_success,new Object[0]);
        }
        else 
        {
            model.notifyObservers(ModelEvent.FAILED,new Object[0]);
        }
    }
}
