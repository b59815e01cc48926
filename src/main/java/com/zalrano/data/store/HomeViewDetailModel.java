/*
 * Keeps one event's detail and its paged replies as a shared instance, sends the fetch, insert and
 * delete calls for them and applies their results locally. Each request registers a call on the
 * RPC client with a listener, then queues the model so execute() submits it. The listeners write
 * replyJson, eventDetailJson, pendingDeleteId and the paging fields straight into this object.
 * Replies live in one of three lists chosen by commentType, and addLocalReply() and
 * removeLocalReply() update that list and the reply count from what the insert and delete
 * listeners stored.
 */
package com.zalrano.data.store;

import com.zalrano.library.homeview.EventDetail;
import com.zalrano.library.homeview.HomeViewReplyDataEventTalk;
import com.zalrano.model.AppConfig;
import com.zalrano.model.JsonRpcModel;
import com.zalrano.model.ModelEvent;
import com.zalrano.model.ResultCode;
import com.zalrano.account.LoginModel;
import com.zalrano.net.rpc.JsonListener;
import com.zalrano.util.Logger;
import com.zalrano.util.TaskQueue;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HomeViewDetailModel
  extends JsonRpcModel
{
  private static HomeViewDetailModel instance;
  String tag = "HomeViewDetailModel";
  /**
   * Item offset of the last reply page requested, in steps of pageSize.
   */
  private int pageOffset = 0;
  private int pageSize = 10;
  /**
   * hasNextPage comes from the last reply page or from assembleData(); lastResponseHasMore holds
   * that reply's fromCache flag.
   */
  boolean hasNextPage = false;
  boolean lastResponseHasMore = false;
  
  JSONObject replyJson;
  JSONObject eventDetailJson;
  /**
   * Count as text from the server, adjusted by one on local insert and delete.
   */
  String totalReplies;
  
  String pendingDeleteId;
  /**
   * Set by both fetches and cleared only by finishLoading(); isLoading() reports it.
   */
  private boolean requesting = false;
  
  private EventDetail eventDetail;
  
  /**
   * 0, 1 and 2 select commentsAll, commentsHot and commentsLatest.
   */
  private int commentType = 0;
  private ArrayList commentsAll = new ArrayList();
  private ArrayList commentsHot = new ArrayList();
  private ArrayList commentsLatest = new ArrayList();

  private HomeViewDetailModel() {}
  
  public static HomeViewDetailModel getInstance()
  {
    if (instance == null) {
      instance = new HomeViewDetailModel();
    }
    return instance;
  }

  // Gives the listeners of this package access to the inherited protected parser.
  JSONObject parseResponse(JSONObject object)
  {
    return parseObjectDefault(object, false);
  }
  
  @Override
  protected final void onErrorCode(int code)
  {
    // Only code 0 is mapped, to ACCESS_DENIED; other codes keep the current status.
    if (code == 0) {
      this.status = ResultCode.ACCESS_DENIED;
    }
  }
  
  public final void insertReply(String eventId, String content)
  {
    Logger.info(this.tag, "do_event_insertHomeviewReply");
    String sid = LoginModel.getInstance().getSid();
    AppConfig.getInstance().getRpcClient().createComment(eventId, content, sid, (JsonListener) new InsertReplyListener(this));
    TaskQueue.getInstance().enqueue(this);
  }
  
  public final void insertReplyToReply(String eventId, String replyId, String content)
  {
    Logger.info(this.tag, "do_event_insertReplyHomeviewReply");
    String sid = LoginModel.getInstance().getSid();
    AppConfig.getInstance().getRpcClient().replyComment(eventId, replyId, content, sid, new InsertReplyToReplyListener(this));
    TaskQueue.getInstance().enqueue(this);
  }
  
  public final void fetchEventDetail(String eventId, boolean useCache)
  {
    Logger.info(this.tag, "do_event_gethomeviewdetail:" + useCache);
    Logger.debug(this.tag, "\t the eventid is " + eventId);
    this.requesting = true;
    // A new detail fetch resets paging, so the next load-more asks for offset 10.
    this.pageOffset = 0;
    String sid = LoginModel.getInstance().getSid();
    String userId = String.valueOf(LoginModel.getInstance().getPersonSummary().getUserId());
    AppConfig.getInstance().getRpcClient().getEventDetail(eventId, sid, useCache, (JsonListener) new FetchDetailListener(this, userId, eventId));
    
    TaskQueue.getInstance().enqueue(this);
  }
  
  public final void fetchReplies(String eventId, boolean loadMore, boolean useCache)
  {
    Logger.info(this.tag, "do_event_gethomeviewreply");
    this.requesting = true;
    if (loadMore)
    {
      Logger.info(this.tag, "\t set _isRefresh = true");
      // Load-more moves the offset forward one page, for example from 0 to 10 to 20; any other
      // call restarts at 0.
      this.pageOffset = (this.pageSize + this.pageOffset);
    }
    else
    {
      Logger.info(this.tag, "\t set _isRefresh = false");
      this.pageOffset = 0;
    }
    int offset = this.pageOffset;
    String sid = LoginModel.getInstance().getSid();
    String userId = String.valueOf(LoginModel.getInstance().getPersonSummary().getUserId());
    AppConfig.getInstance().getRpcClient()
      .getCommentList(eventId, String.valueOf(this.pageSize), String.valueOf(this.pageOffset), sid, useCache, new FetchRepliesListener(this, offset, userId, eventId, loadMore));
    
    TaskQueue.getInstance().enqueue(this);
  }
  
  public final void parseReplies(JSONArray replies)
  {
    // A null array adds nothing; entries that are not objects are skipped, and the rest are
    // appended to the list selected by commentType.
    if (replies != null) {
      for (int i = 0; i < replies.length(); i++)
      {
        JSONObject replyObject = replies.optJSONObject(i);
        if (replyObject != null)
        {
          HomeViewReplyDataEventTalk talk = new HomeViewReplyDataEventTalk(replyObject);
          getComments().add(talk);
        }
      }
    }
  }
  
  public final ArrayList getComments()
  {
    ArrayList v;
    switch (this.commentType)
    {
    // An unknown type gets a new throwaway list, so anything added to it is lost.
    default: 
      v = new ArrayList();
      break;
    case 0: 
      // Lists dropped by releaseAll() are recreated empty here on first use.
      if (this.commentsAll == null) {
        this.commentsAll = new ArrayList();
      }
      v = this.commentsAll;
      break;
    case 1: 
      if (this.commentsHot == null) {
        this.commentsHot = new ArrayList();
      }
      v = this.commentsHot;
      break;
    case 2: 
      if (this.commentsLatest == null) {
        this.commentsLatest = new ArrayList();
      }
      v = this.commentsLatest;
    }
    return v;
  }
  
  public final void setCommentType(int commentType)
  {
    this.commentType = commentType;
  }
  
  public final void deleteReply(String replyId)
  {
    Logger.info(this.tag, "do_event_deleteHomeviewReply");
    String sid = LoginModel.getInstance().getSid();
    AppConfig.getInstance().getRpcClient().deleteComment(replyId, sid, (JsonListener) new DeleteReplyListener(this, replyId));
    TaskQueue.getInstance().enqueue(this);
  }
  
  public final void parseEventDetail(JSONObject object)
  {
    JSONObject detailObject = object.optJSONObject("eventdetail");
    // Without an eventdetail object the previous detail is kept.
    if (detailObject != null) {
      this.eventDetail = new EventDetail(detailObject);
    }
  }
  
  public final EventDetail getEventDetail()
  {
    return this.eventDetail;
  }
  
  @Override
  public final void execute()
  {
    // The RPC client sends the task registered by the last request call; an interrupt while
    // submitting is logged and sent as ERROR.
    try
    {
      AppConfig.getInstance().getRpcClient().submitTask();
    }
    catch (InterruptedException e)
    {
      if (Logger.isErrorEnabled()) {
        Logger.errorWithException(this.tag, "", e);
      }
      notifyEvent(ModelEvent.ERROR);
    }
  }
  
  public final Boolean isLastResponseHasMore()
  {
    return Boolean.valueOf(this.lastResponseHasMore);
  }
  
  
  public final void releaseAll()
  {
    if (this.commentsAll != null) {
      this.commentsAll.clear();
    }
    if (this.commentsHot != null) {
      this.commentsHot.clear();
    }
    if (this.commentsLatest != null) {
      this.commentsLatest.clear();
    }
    this.commentsAll = null;
    this.commentsHot = null;
    this.commentsLatest = null;
    this.eventDetail = null;
    // Dropping the static reference makes the next getInstance() build a new model; listeners
    // still in flight keep writing to this old one.
    instance = null;
  }

  public final boolean hasNextPageFlag()
  {
    return this.hasNextPage;
  }
  
  public final boolean isLoading()
  {
    return this.requesting;
  }
  
  public final void finishLoading()
  {
    this.requesting = false;
  }
  
  public final String getTotalReplies()
  {
    return this.totalReplies;
  }
  
  public final void clearEventDetail()
  {
    this.eventDetail = null;
  }
  
  /**
   * Rebuilds the current list from the stored detail response, whose commentlist carries replies,
   * the paging flag and the total. It must follow a successful detail fetch, because with
   * eventDetailJson null the call to parseEventDetail throws NullPointerException.
   */
  public final void assembleData()
  {
    Logger.info(this.tag, "assembleData");
    getComments().clear();
    parseEventDetail(this.eventDetailJson);
    JSONObject commentList = this.eventDetailJson.optJSONObject("commentlist");
    if (commentList != null)
    {
      JSONArray comments = commentList.optJSONArray("comments");
      this.hasNextPage = commentList.optBoolean("havenextpage");
      this.totalReplies = commentList.optString("total_number");
      parseReplies(comments);
    }
  }
  
  public final void addLocalReply()
  {
    // Nothing happens until an insert listener has stored replyJson.
    if (this.replyJson != null)
    {
      HomeViewReplyDataEventTalk talk = new HomeViewReplyDataEventTalk(this.replyJson);
      // New replies go to the top of the selected list.
      getComments().add(0, talk);
      if ((this.totalReplies != null) && (this.totalReplies.length() > 0)) {
        try
        {
          // For example "9" becomes "10"; a non-numeric count throws, is caught and stays as it
          // was, and a null or empty count becomes "1".
          this.totalReplies = String.valueOf(1 + Integer.parseInt(this.totalReplies));
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        catch (Error error)
        {
          error.printStackTrace();
        }
      } else {
        this.totalReplies = "1";
      }
    }
  }
  
  public final void removeLocalReply()
  {
    if (this.pendingDeleteId != null) {
      // Ids are compared after trimming both sides; pendingDeleteId is set by the delete listener.
      for (int i = 0; i < getComments().size(); i++) {
        if (this.pendingDeleteId.trim().equals(((HomeViewReplyDataEventTalk)getComments().get(i)).id.trim()))
        {
          getComments().remove(i);
          // For example "5" becomes "4"; a count that is null, empty or "0" is set to "0", and a
          // non-numeric one is left unchanged.
          if ((this.totalReplies != null) && (this.totalReplies.length() > 0) && (!this.totalReplies.equals("0"))) {
            try
            {
              this.totalReplies = String.valueOf(-1 + Integer.parseInt(this.totalReplies));
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
            catch (Error error)
            {
              error.printStackTrace();
            }
          } else {
            this.totalReplies = "0";
          }
        }
      }
    }
  }
}
