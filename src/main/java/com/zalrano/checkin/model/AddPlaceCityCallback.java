/*
 * Handles the server reply to the province request started by AddPlaceModel.loadProvinces. A
 * transport error logs the code and sends ERROR, and a reply that parseObjectDefault rejects sends
 * FAILED. Otherwise the raw "province" array is stored on the model, the category request is
 * started, and the model's shared status picks between addplace_getcity_success and FAILED.
 */
package com.zalrano.checkin.model;

import com.zalrano.model.ModelEvent;
import com.zalrano.model.ResultCode;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

final class AddPlaceCityCallback extends AbstractRpcListener
{
  AddPlaceCityCallback(AddPlaceModel addPlaceModel)
  {
    this.owner = addPlaceModel;
  }

  final AddPlaceModel owner;

  @Override
  public final void onError(int paramInt)
  {
    if (Logger.isErrorEnabled())
      Logger.error("AddPlaceModel", "Error code: " + paramInt);
    this.owner.notifyEvent(ModelEvent.ERROR);
  }

  @Override
  public final void onResult(JSONObject paramJSONObject, boolean paramBoolean)
  {
    JSONObject localJSONObject = this.owner.parseObjectDefault(paramJSONObject, false);
    if (localJSONObject == null)
    {
      this.owner.notifyEvent(ModelEvent.FAILED);
      return;
    }
    AddPlaceModel addPlaceModel = this.owner;
    String name = "province";
    JSONArray provinceArray = localJSONObject.optJSONArray(name);
    addPlaceModel.provinceArray = provinceArray;
    // the category list is requested once the provinces have arrived
    this.owner.loadCategories();
    // The category request has already been sent by this point, whatever status turns out to be.
    boolean flag = this.owner.status == ResultCode.SUCCESS;
    if (flag)
      this.owner.notifyEvent(ModelEvent.addplace_getcity_success);
    else
      this.owner.notifyEvent(ModelEvent.FAILED);
   
  }
}
