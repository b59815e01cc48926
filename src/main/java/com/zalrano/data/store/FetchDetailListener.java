/*
 * Handles the event-detail response, parsing it with the user and event ids captured when the
 * request was built. It sends homeview_detail_success, FAILED or, on transport errors, ERROR.
 */
package com.zalrano.data.store;

import com.zalrano.model.ModelEvent;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.storage.ViewCacheUtil;
import com.zalrano.util.Logger;

import org.json.JSONObject;

/**
 * Listener for getEventDetail. Keeps the parsed object in eventDetailJson for assembleData()
 * and parses eventdetail at once. The reply lists are not touched here.
 */
final class FetchDetailListener extends AbstractRpcListener
{
  final String userId;
  final String eventId;
  final HomeViewDetailModel model;
  
  FetchDetailListener(HomeViewDetailModel pv, String id, String id2)
  {
      super();
    model = pv;
    userId = id;
    eventId = id2;
  }
  
  @Override
  public final void onError(int code)
  {
    Logger.error(this.model.tag, "\t Error code: " + code);
    this.model.notifyEvent(ModelEvent.ERROR);
  }
  
  @Override
  public final void onResult(JSONObject response, boolean fromCache)
  {
    Logger.info(this.model.tag, "handleResponse");
    // A fixed 0 stands for the offset here, as the detail request carries none.
    boolean noCache = ViewCacheUtil.isZeroAndNotFlagged(0, fromCache);
    JSONObject data = this.model.parseObject(response, this.userId, this.eventId, noCache);
    this.model.loading = fromCache;
    if (data != null)
    {
      Logger.info(this.model.tag, "\t start to parse jdata");
      // Stored before the event so an observer calling assembleData() finds it; the previous
      // detail object is overwritten.
      this.model.eventDetailJson = data;
      // parseEventDetail keeps the old eventDetail when the key eventdetail is absent.
      this.model.parseEventDetail(data);
      this.model.notifyEvent(ModelEvent.homeview_detail_success);
      return;
    }
    Logger.warn(this.model.tag, "\t jdata == null");
    this.model.notifyEvent(ModelEvent.FAILED);
  }
}
