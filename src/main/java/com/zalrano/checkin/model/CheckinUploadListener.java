package com.zalrano.checkin.model;

import com.zalrano.model.ModelEvent;
import com.zalrano.model.ResultCode;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.util.Logger;

import org.json.JSONObject;

/**
 * Handles the image-only upload response. As in the check-in listener, an UPLOAD_PROGRESS status
 * sends no event and any other status but SUCCESS ends in FAILED. SUCCESS is reported as
 * uploadimage_success.
 */
final class CheckinUploadListener extends AbstractRpcListener {
    final EditCheckinModel model;

    CheckinUploadListener(EditCheckinModel model) {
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
            this.model.notifyEvent(ModelEvent.uploadimage_success);
        } else if(this.model.status != ResultCode.UPLOAD_PROGRESS) {
            this.model.notifyEvent(ModelEvent.FAILED);
        }

    }
}
