/*
 * Handles a reply-page response by replacing or extending the model's current comment list and
 * copying the paging flag and total from it, then sends homeview_reply_success. A null parse sends
 * FAILED and transport errors send ERROR.
 */
package com.zalrano.data.store;

import com.zalrano.model.ModelEvent;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.storage.ViewCacheUtil;
import com.zalrano.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Listener for getCommentList. isRefresh holds the loadMore flag and pageNumber holds the item
 * offset at send time, so later requests cannot change them.
 */
final class FetchRepliesListener extends AbstractRpcListener
{
  final boolean isRefresh;
  final int pageNumber;
  final String userId;
  final String eventId;
  final HomeViewDetailModel model;
  
  FetchRepliesListener(HomeViewDetailModel pv, int pageNl, String id, String id2, boolean last)
  {
      super();
    model = pv;
    pageNumber = pageNl;
    userId = id;
    eventId = id2;
    isRefresh = last;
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
    // The captured offset feeds the cache decision: 0 for a fresh load, then 10, 20 and so on for
    // later pages with the page size of 10.
    boolean noCache = ViewCacheUtil.isZeroAndNotFlagged(pageNumber, fromCache);
    JSONObject data = this.model.parseObject(response, this.userId, this.eventId, noCache);
    this.model.lastResponseHasMore = fromCache;
    if (data != null)
    {
      Logger.info(this.model.tag, "\t start to parse jdata");
      JSONArray replies = data.optJSONArray("comments");
      // A fresh load clears the list selected by commentType before appending, while load-more
      // appends to it.
      if (!isRefresh) {
          model.getComments().clear();
      }
      model.parseReplies(replies);
      // Missing keys give false and an empty string, which ends paging and leaves the count empty.
      model.hasNextPage = data.optBoolean("havenextpage");
      model.totalReplies = data.optString("total_number");
      model.notifyEvent(ModelEvent.homeview_reply_success);
      return;
    }
    Logger.warn(this.model.tag, "\t jdata == null");
    this.model.notifyEvent(ModelEvent.FAILED);
  }
}
