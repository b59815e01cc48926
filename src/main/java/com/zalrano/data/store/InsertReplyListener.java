/*
 * Handles the createComment response: a non-null parse result sends insert_homeview_reply_success,
 * a null one sends FAILED, and transport errors send ERROR.
 */
package com.zalrano.data.store;

import com.zalrano.model.ModelEvent;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.util.Logger;

import org.json.JSONObject;

/**
 * Listener for createComment. Stores the returned object in replyJson for addLocalReply().
 * The list and the count change only when addLocalReply() runs.
 */
final class InsertReplyListener extends AbstractRpcListener
{
  final HomeViewDetailModel model;
  
  InsertReplyListener(HomeViewDetailModel pv)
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
      // Set before the event so an observer calling addLocalReply() reads this reply; it
      // overwrites any reply stored earlier, including one from a reply-to-reply.
      this.model.replyJson = data;
      Logger.info(this.model.tag, "\t start to parse jdata");
      this.model.notifyEvent(ModelEvent.insert_homeview_reply_success);
      return;
    }
    Logger.warn(this.model.tag, "\t jdata == null");
    this.model.notifyEvent(ModelEvent.FAILED);
  }
}
