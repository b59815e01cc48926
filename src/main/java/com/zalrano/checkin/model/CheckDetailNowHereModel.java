/*
 * Singleton model for the list of users now at a place. loadNowHere checks the
 * TraceDataStatusRobot and sends a request only when it reports idle, marking it busy first.
 * NowHereCallback then stores the paging flag, the total and the raw "list" array in this object's
 * package fields, and reports back through the same tracer on every outcome. buildItems turns the
 * stored array into PoiUserNew entries in items, which callers read through getItems.
 */
package com.zalrano.checkin.model;

import com.zalrano.library.checkin.PoiUserNew;
import com.zalrano.model.AppConfig;
import com.zalrano.model.JsonRpcModel;
import com.zalrano.model.ModelEvent;
import com.zalrano.model.ResultCode;
import com.zalrano.account.LoginModel;
import com.zalrano.util.Logger;
import com.zalrano.util.TaskQueue;
import com.zalrano.util.TraceDataStatusRobot;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CheckDetailNowHereModel extends JsonRpcModel
{
  private static CheckDetailNowHereModel instance = null;
  private final int pageSize = 20;
  JSONArray nowHereArray;
  private boolean isLoadMore = false;
  boolean hasNextPage = false;
  int total;
  private ArrayList items = new ArrayList();
  /**
   * Shared with NowHereCallback, which reports each result through it.
   */
  TraceDataStatusRobot dataTracer = new TraceDataStatusRobot(this);

  public static CheckDetailNowHereModel getInstance()
  {
    Logger.info("CheckDetailNowHereModel", "getInstance");
    if (instance == null)
      instance = new CheckDetailNowHereModel();
    return instance;
  }

  public static void setInstance(CheckDetailNowHereModel paramCheckDetailNowHereModel)
  {
    instance = paramCheckDetailNowHereModel;
  }

  @Override
  protected final void onErrorCode(int paramInt)
  {
    Logger.info("CheckDetailNowHereModel", "parseResponseType");
    if (paramInt == 0)
    {
      Logger.warn("CheckDetailNowHereModel", "\t rsp = 0");
      this.status = ResultCode.ACCESS_DENIED;
      notifyEvent(ModelEvent.ERROR);
     
      
    }
   
  }

  /**
   * Clears first, then copies; passing the list returned by getItems therefore leaves it empty,
   * since it is emptied before the copy.
   */
  public final void setItems(List paramList)
  {
    Logger.info("CheckDetailNowHereModel", "setArrayList");
    this.items.clear();
    this.items.addAll(paramList);
  }

  public final void clearModel()
  {
    Logger.info("CheckDetailNowHereModel", "clearModel");
    if (this.items != null)
      this.items.clear();
    // Drops the singleton so the next getInstance builds a fresh model; callers still holding this
    // object keep using the cleared one.
    instance = null;
  }

  public final void loadNowHere(String paramString)
  {
    Logger.info("CheckDetailNowHereModel", "do_get_now_here");
    if (this.dataTracer.isDataIdle())
    {
      // The tracer is marked busy before the request is built; while it is not idle, further calls
      // go to the else branch and send nothing.
      this.dataTracer.setDataStatusOperating(true, new Object[0]);
      Logger.info("CheckDetailNowHereModel", "\t normal goto get data, no operating in this time");
      Logger.info("CheckDetailNowHereModel", "\t set _isLoadMore = false");
      // A fresh load replaces the list, because buildItems clears items when this flag is false.
      this.isLoadMore = false;
      String str = LoginModel.getInstance().getSid();
      AppConfig.getInstance().getRpcClient().getNowHere(paramString, str, new NowHereCallback(this));
      TaskQueue.getInstance().enqueue(this);
   
    }
    else {
    	Logger.debug("CheckDetailNowHereModel", "\t An action is in operating...");
    }
  
    
  }

  public final boolean hasNextPage()
  {
    Logger.info("CheckDetailNowHereModel", "getHasNextPage");
    return this.hasNextPage;
  }

  @Override
  public final void execute()
  {
    try
    {
       AppConfig.getInstance().getRpcClient().submitTask();
       return;
      
    }
    catch (Exception localException)
    {
      Logger.error("CheckDetailNowHereModel", "\t" + localException.toString());
      notifyEvent(ModelEvent.ERROR);
      
    }
  }

  public final TraceDataStatusRobot getDataTracer()
  {
    Logger.info("CheckDetailNowHereModel", "getDataTracer");
    return this.dataTracer;
  }

  /**
   * Returns the live list, so changes made by the caller or by a later buildItems are seen by
   * both.
   */
  public final ArrayList getItems()
  {
    return this.items;
  }

  /**
   * Reads nowHereArray as the latest reply left it; if called before any reply, that array is
   * null.
   */
  public final void buildItems()
  {
    ArrayList localArrayList = this.items;
    JSONArray localJSONArray = this.nowHereArray;
    boolean bool = this.isLoadMore;
    Logger.info("CheckDetailNowHereModel", "makeArrayPrivate");
    if (localJSONArray != null)
    {
      Logger.info("CheckDetailNowHereModel", "\t start to add data");
      if (!bool)
      {
        Logger.info("CheckDetailNowHereModel", "\t clear tempArray first");
        localArrayList.clear();
      }
      else
      {
        Logger.info("CheckDetailNowHereModel", "\t not clear tempArray first");
      }
      for (int i = 0; i < localJSONArray.length(); i++)
      {
        int j = i;
        JSONArray localJSONArray2 = localJSONArray;
        JSONObject localJSONObject = localJSONArray2.optJSONObject(j);
        // Entries that are not JSON objects are skipped, so a list of three whose second entry is
        // a string yields two PoiUserNew items.
        if (localJSONObject != null)
        {
          Logger.info("CheckDetailNowHereModel", "\t o != null, start to add data");
          PoiUserNew localPoiUserNew = new PoiUserNew(localJSONObject);
          localArrayList.add(localPoiUserNew);
         
        }
        else {
        	 Logger.error("CheckDetailNowHereModel", "\t o == null");
        }
       
      }
    } else {
    	 // A null array, as when the reply had no "list", leaves items exactly as they were.
    	 Logger.debug("CheckDetailNowHereModel", "\t array == null, add a fake data");
    }
  }
}
