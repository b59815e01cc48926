/*
 * Turns the check-in RPC response into one model event, or none. A null parse result sends FAILED,
 * a SUCCESS status sends SUCCESS, UPLOAD_PROGRESS sends nothing, and any other status sends
 * FAILED. Transport errors are logged under the model's tag and sent as ERROR.
 */
package com.zalrano.checkin.model;

import com.zalrano.model.ModelEvent;
import com.zalrano.model.ResultCode;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.util.Logger;

import org.json.JSONObject;

final class CheckinCheckListener extends AbstractRpcListener {
   final EditCheckinModel model;

   CheckinCheckListener(EditCheckinModel model) {
      this.model = model;
   }

   @Override
   public final void onError(int code) {
      if(Logger.isErrorEnabled()) {
         Logger.error("EditCheckinModel", "Error code: " + code);
      }

      this.model.notifyEvent(ModelEvent.ERROR);
   }

   @Override
   public final void onResult(JSONObject response, boolean fromCache) {
      JSONObject data = this.model.parseResponse(response);
      if(data == null) {
         this.model.notifyEvent(ModelEvent.FAILED);
      } else if(this.model.status == ResultCode.SUCCESS) {
         this.model.notifyEvent(ModelEvent.SUCCESS);
      } else if(this.model.status != ResultCode.UPLOAD_PROGRESS) {
         this.model.notifyEvent(ModelEvent.FAILED);
      }

   }
}
