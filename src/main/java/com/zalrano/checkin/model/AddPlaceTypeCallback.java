/*
 * Handles the reply to AddPlaceModel.loadCategories by storing the raw "category" array on the
 * model. It sends addplace_gettype_success when the model's status is SUCCESS and FAILED
 * otherwise; transport errors are logged and reported as ERROR.
 */
package com.zalrano.checkin.model;

import com.zalrano.model.ModelEvent;
import com.zalrano.model.ResultCode;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

final class AddPlaceTypeCallback extends AbstractRpcListener
{
  AddPlaceTypeCallback(AddPlaceModel addPlaceModel)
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
    String name = "category";
    // optJSONArray returns null when "category" is absent or not an array, so parseCategories then
    // adds nothing, yet success can still be reported.
    JSONArray catetoryArray = localJSONObject.optJSONArray(name);
    addPlaceModel.categoryArray = catetoryArray;
    boolean flag = this.owner.status == ResultCode.SUCCESS;
    if (flag)
      this.owner.notifyEvent(ModelEvent.addplace_gettype_success);
    else
      this.owner.notifyEvent(ModelEvent.FAILED);
  
  }
}
