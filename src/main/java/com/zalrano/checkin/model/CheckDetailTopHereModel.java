/*
 * Singleton model for the top users of a place, built like the now-here model. loadTopHere sends a
 * request only when its TraceDataStatusRobot is idle, and marks it busy first. TopHereCallback
 * fills hasNextPage, total and the raw topHereArray and reports through the tracer on every
 * outcome. buildItems converts the array into PoiUserTop entries in items, and clearModel empties
 * items and drops the singleton.
 */
package com.zalrano.checkin.model;

import com.zalrano.library.checkin.PoiUserTop;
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

public final class CheckDetailTopHereModel extends JsonRpcModel
{
  private static CheckDetailTopHereModel instance = null;
  private final int pageSize = 20;
  JSONArray topHereArray;
  private boolean isLoadMore = false;
  boolean hasNextPage = false;
  int total;
  private ArrayList items = new ArrayList();
  /**
   * Created with this model and shared with TopHereCallback, which sends every outcome through it.
   */
  TraceDataStatusRobot dataTracer = new TraceDataStatusRobot(this);

  public static CheckDetailTopHereModel getInstance()
  {
    Logger.info("CheckDetailTopHereModel", "getInstance");
    if (instance == null)
      instance = new CheckDetailTopHereModel();
    return instance;
  }

  /**
   * Replaces the singleton outright; a null argument makes the next getInstance build a new model.
   */
  public static void setInstance(CheckDetailTopHereModel paramCheckDetailTopHereModel)
  {
    Logger.info("CheckDetailTopHereModel", "setInstance");
    instance = paramCheckDetailTopHereModel;
  }

  @Override
  protected final void onErrorCode(int paramInt)
  {
    Logger.info("CheckDetailTopHereModel", "parseResponseType");
    if (paramInt == 0)
    {
      Logger.warn("CheckDetailTopHereModel", "\t rsp = 0");
      this.status = ResultCode.ACCESS_DENIED;
      notifyEvent(ModelEvent.ERROR);
     
      
    }
   
  }

  /**
   * Copies the given entries after clearing, so passing in getItems() itself ends with an empty
   * list.
   */
  public final void setItems(List paramList)
  {
    Logger.info("CheckDetailTopHereModel", "setArrayList");
    this.items.clear();
    this.items.addAll(paramList);
  }

  public final void clearModel()
  {
    Logger.info("CheckDetailTopHereModel", "clearModel");
    if (this.items != null)
      this.items.clear();
    // The next getInstance returns a new model with its own empty list and a new tracer.
    instance = null;
  }

  public final void loadTopHere(String paramString)
  {
    Logger.info("CheckDetailTopHereModel", "do_get_now_here");
    // While the tracer is not idle, the request is skipped and only a debug line is logged.
    if (this.dataTracer.isDataIdle())
    {
      this.dataTracer.setDataStatusOperating(true, new Object[0]);
      Logger.info("CheckDetailTopHereModel", "\t normal goto get data, no operating in this time");
      Logger.info("CheckDetailTopHereModel", "\t set _isLoadMore = false");
      // buildItems clears items before adding when this is false, so each fresh load starts from
      // an empty list.
      this.isLoadMore = false;
      String str = LoginModel.getInstance().getSid();
      AppConfig.getInstance().getRpcClient().getTopHere(paramString, str, new TopHereCallback(this));
      TaskQueue.getInstance().enqueue(this);
      
    }
    else
    {
      Logger.debug("CheckDetailTopHereModel", "\t An action is in operating...");
    }
   
  }

  public final boolean hasNextPage()
  {
    Logger.info("CheckDetailTopHereModel", "getHasNextPage");
    return this.hasNextPage;
  }

  @Override
  public final void execute()
  {
    try
    {
    // Exceptions from submitting are logged and sent as ERROR; the tracer is not told, so its
    // state stays as it was.
    AppConfig.getInstance().getRpcClient().submitTask();
    	return;
     
    }
    catch (Exception localException)
    {
      Logger.error("CheckDetailTopHereModel", "\t" + localException.toString());
      notifyEvent(ModelEvent.ERROR);
     
      
    }
  }

  public final TraceDataStatusRobot getDataTracer()
  {
    Logger.info("CheckDetailTopHereModel", "getDataTracer");
    return this.dataTracer;
  }

  public final ArrayList getItems()
  {
    return this.items;
  }

  /**
   * Reads topHereArray as the latest reply left it; with isLoadMore true, the new entries would be
   * appended after the existing ones.
   */
  public final void buildItems()
  {
    ArrayList localArrayList = this.items;
    JSONArray localJSONArray = this.topHereArray;
    boolean bool = this.isLoadMore;
    Logger.info("CheckDetailTopHereModel", "makeArrayPrivate");
    if (localJSONArray != null)
    {
      Logger.info("CheckDetailTopHereModel", "\t start to add data");
      if (!bool)
      {
        Logger.info("CheckDetailTopHereModel", "\t clear tempArray first");
        localArrayList.clear();
      }
      else
      {
        Logger.info("CheckDetailTopHereModel", "\t not clear tempArray first");
      }
      for (int i = 0; i < localJSONArray.length(); i++)
      {
        int j = i;
        JSONArray localJSONArray2 = localJSONArray;
        JSONObject localJSONObject = localJSONArray2.optJSONObject(j);
        // Non-object entries are skipped, so a list of object, 5, object gives two PoiUserTop
        // items.
        if (localJSONObject != null)
        {
          Logger.info("CheckDetailTopHereModel", "\t o != null, start to add data");
          PoiUserTop localPoiUserTop = new PoiUserTop(localJSONObject);
          localArrayList.add(localPoiUserTop);
         
        }
        else {
        	Logger.error("CheckDetailTopHereModel", "\t o == null");
        }
       
      }
      
      
    }
    else
    {
      // No array means items keeps its previous contents.
      Logger.debug("CheckDetailTopHereModel", "\t array == null, add a fake data");
    }
  }
}
