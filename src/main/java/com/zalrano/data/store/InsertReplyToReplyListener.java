/*
 * Handles the replyComment response the same way as the plain insert listener, but reports success
 * as insert_homeview_reply_reply_success.
 */
package com.zalrano.data.store;

import com.zalrano.model.ModelEvent;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.util.Logger;

import org.json.JSONObject;

final class InsertReplyToReplyListener extends AbstractRpcListener
{
  final HomeViewDetailModel model;
  
  InsertReplyToReplyListener(HomeViewDetailModel pv)
  {
      super();
    model = pv;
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
    JSONObject data = this.model.parseResponse(response);
    if (data != null)
    {
      Logger.info(this.model.tag, "\t start to parse jdata");
      // Shares replyJson with the plain insert listener, so addLocalReply() adds whichever reply
      // arrived last, at the top of the current list.
      this.model.replyJson = data;
      this.model.notifyEvent(ModelEvent.insert_homeview_reply_reply_success);
      return;
    }
    Logger.warn(this.model.tag, "\t jdata == null");
    this.model.notifyEvent(ModelEvent.FAILED);
  }
}
