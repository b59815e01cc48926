/*
 * Loads and caches the surprises of one point of interest and lets a surprise be consumed.
 * loadPoiSurprises() sends a request only when the data tracer is idle and marks it operating
 * first, so overlapping loads are dropped; fetchPoiSurprises() has no such guard. The parsed
 * structure is read back by refreshSurpriseArray(), which replaces the list that
 * markSurpriseUsed() edits in place.
 */
package com.zalrano.checkin.model;

import android.os.Handler;

import com.zalrano.library.checkin.SurpriseDataStructure;
import com.zalrano.library.checkin.SurpriseOfPOIDataStructure;
import com.zalrano.model.AppConfig;
import com.zalrano.account.LoginModel;
import com.zalrano.structured.StructuredJsonModel;
import com.zalrano.util.Logger;
import com.zalrano.util.TaskQueue;

import java.util.ArrayList;

public final class PoiSurpriseModel
  extends StructuredJsonModel
{
  /**
   * Returned by getSurpriseArray() as the live list, not a copy, so callers see later isUsed
   * changes.
   */
  private ArrayList surpriseList = new ArrayList();
  
  public final ArrayList getSurpriseArray()
  {
    Logger.info(this.logTag, "getSurpriseArray");
    return this.surpriseList;
  }
  
  public final void refreshSurpriseArray()
  {
    Logger.info(this.logTag, "setNetworkDataToSurpriseArray");
    // The cast relies on initModelData() having created a SurpriseOfPOIDataStructure.
    setSurpriseArray(((SurpriseOfPOIDataStructure)getData(new Object[0])).surprises);
  }
  
  public final void setSurpriseArray(ArrayList surprises)
  {
    Logger.info(this.logTag, "setSurpriseArray");
    this.surpriseList = surprises;
  }
  
  @Override
  protected final void initModelData(Object id)
  {
    SurpriseOfPOIDataStructure structure = new SurpriseOfPOIDataStructure();
    initDataStructure(structure, new Object[] { id });
  }
  
  public final void fetchPoiSurprises(String poiId, final Handler handler)
  {
    Logger.info(this.logTag, "do_get_poi_surprises...");
    String sid = LoginModel.getInstance().getSid();
    String userId = String.valueOf(LoginModel.getInstance().getPersonSummary().getUserId());
    // The handler goes to the listener, which posts on it when the reply succeeds.
    AppConfig.getInstance().getRpcClient().consumeSurprise(poiId, userId, sid, new PoiSurpriseFetchListener(this, userId, poiId, handler));
    TaskQueue.getInstance().enqueue(this);
  }
  
  public final void loadPoiSurprises(String poiId, boolean ask)
  {
    Logger.info(this.logTag, "do_get_poi_surprises...");
    if (getDataTracer().isDataIdle())
    {
      // Marked operating before the request, so a second call before the reply is ignored.
      getDataTracer().setDataStatusOperating(ask, new Object[0]);
      Logger.info(this.logTag, "\t normal goto get data, no operating in this time");
      String sid = LoginModel.getInstance().getSid();
      String userId = String.valueOf(LoginModel.getInstance().getPersonSummary().getUserId());
      AppConfig.getInstance().getRpcClient()
        .getSurpriseUserDetails(poiId, userId, sid, ask, new PoiSurpriseCheckListener(this, userId, poiId));
      TaskQueue.getInstance().enqueue(this);
    }
    else
    {
      Logger.debug(this.logTag, "\t An action is in operating...");
    }
  }
  
  public final void markSurpriseUsed(String surpriseId)
  {
    Logger.info(this.logTag, "updateSurpriseUsed");
    ArrayList surprises = this.surpriseList;
    // A null list or id does nothing; every entry with a matching id gets isUsed "1", not just the
    // first.
    if ((surprises != null) && (surpriseId != null))
    {
      int size = surprises.size();
      for (int j = 0;; j++)
      {
        if (j >= size) {
          break;
        }
        if (surpriseId.equals(((SurpriseDataStructure)surprises.get(j)).id)) {
          ((SurpriseDataStructure)surprises.get(j)).isUsed = "1";
        }
      }
    }
  }
}
