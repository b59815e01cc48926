package com.zalrano.data.store;

import com.zalrano.model.ModelEvent;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.util.Logger;

import org.json.JSONObject;

/**
 * Listener for deleteComment. On success the id goes into pendingDeleteId before the event
 * is sent, so observers can act on it. The list and the count change only when removeLocalReply()
 * runs.
 */
final class DeleteReplyListener extends AbstractRpcListener
{
  final String replyId;
  final HomeViewDetailModel model;
  
  DeleteReplyListener(HomeViewDetailModel pv, String str)
  {
      super();
    model = pv;
    replyId = str;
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
      this.model.pendingDeleteId = replyId;
      this.model.notifyEvent(ModelEvent.delete_homeview_reply_success);
      return;
    }
    Logger.warn(this.model.tag, "\t jdata == null");
    this.model.notifyEvent(ModelEvent.FAILED);
  }
}
