/*
 * Handles the reply to CheckDetailTopHereModel.loadTopHere by copying "havenextpage", "total" and
 * the raw "list" array into the model and reporting do_get_top_here_success through its tracer.
 * Every other outcome (a transport error, a rejected reply or an exception while copying) is
 * reported as ERROR or FAILED through the same tracer.
 */
package com.zalrano.checkin.model;

import com.zalrano.model.ModelEvent;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.storage.ViewCacheUtil;
import com.zalrano.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

final class TopHereCallback extends AbstractRpcListener
{
  TopHereCallback(CheckDetailTopHereModel checkDetailTopHereModel)
  {
	owner = checkDetailTopHereModel;
    // Fixed at 0, so isZeroAndNotFlagged always receives 0 from this callback.
    page = 0;
  }

  final CheckDetailTopHereModel owner;
  final int page;

  @Override
  public final void onError(int paramInt)
  {
    Logger.error("CheckDetailTopHereModel", "\t Error code: " + paramInt);
    owner.dataTracer.setDataStatusNewAndSendState(ModelEvent.ERROR, new Object[0]);
  }

  @Override
  public final void onResult(JSONObject paramJSONObject, boolean paramBoolean)
  {
    Logger.info("CheckDetailTopHereModel", "handleResponse");
    boolean zeroAndNotFlagged = ViewCacheUtil.isZeroAndNotFlagged(page, paramBoolean);
    JSONObject localJSONObject = owner.parseObjectDefault(paramJSONObject, zeroAndNotFlagged);
    // The flag is stored on the model whatever the parse result, even when FAILED follows.
    owner.loading = paramBoolean;
    if (localJSONObject != null)
    {
      Logger.info("CheckDetailTopHereModel", "\t start to parse jdata");
      try
      {
        String str1 = "havenextpage";
        boolean bool = localJSONObject.optBoolean(str1);
        owner.hasNextPage = bool;
        String str2 = "total";
        // With no "total" key this stores 0, and with no "list" key topHereArray becomes null, so
        // buildItems keeps the old items.
        int i = localJSONObject.optInt(str2);
        owner.total = i;
        String str3 = "list";
        JSONArray localJSONArray = localJSONObject.optJSONArray(str3);
        owner.topHereArray = localJSONArray;
        owner.dataTracer.setDataStatusNewAndSendState(ModelEvent.do_get_top_here_success, new Object[0]);
       
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        owner.dataTracer.setDataStatusNewAndSendState(ModelEvent.FAILED, new Object[0]);
       
        
      }
    }
    else {
    	Logger.warn("CheckDetailTopHereModel", "\t jdata == null");
        owner.dataTracer.setDataStatusNewAndSendState(ModelEvent.FAILED, new Object[0]);
    }
  }
}
