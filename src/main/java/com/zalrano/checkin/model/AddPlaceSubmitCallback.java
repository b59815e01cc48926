/*
 * Handles the reply to AddPlaceModel.addPlace. The returned "poiid" is stored on the model
 * whenever the reply parses, and SUCCESS is sent only when the model's status is SUCCESS and the
 * reply's own "status" field is 1; otherwise FAILED is sent.
 */
package com.zalrano.checkin.model;

import com.zalrano.model.ModelEvent;
import com.zalrano.model.ResultCode;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.util.Logger;

import org.json.JSONObject;

final class AddPlaceSubmitCallback extends AbstractRpcListener
{
  AddPlaceSubmitCallback(AddPlaceModel addPlaceModel)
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

    // optInt yields 0 when "status" is missing or not numeric, which counts as failure; a missing
    // "poiid" likewise becomes an empty string.
    int i = localJSONObject.optInt("status");
    AddPlaceModel addPlaceModel = this.owner;

    String name1 = "poiid";
    String poiId = localJSONObject.optString(name1);
    addPlaceModel.poiId = poiId;
    if (this.owner.status == ResultCode.SUCCESS && i == 1)
      this.owner.notifyEvent(ModelEvent.SUCCESS);
    else
      this.owner.notifyEvent(ModelEvent.FAILED);
  }
}
