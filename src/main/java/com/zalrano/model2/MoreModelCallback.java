/*
 * Handles an RPC reply for MoreModel. An error notifies ERROR, and data that parses to null
 * notifies FAILED. Otherwise model.isSwitchOn selects whether the reply is read as a set result
 * from "state" or a check result from "message_notice".
 */
package com.zalrano.model2;

import com.zalrano.model.ModelEvent;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.storage.ViewCacheUtil;
import com.zalrano.util.Logger;

import org.json.JSONObject;

final class MoreModelCallback extends AbstractRpcListener {

	final MoreModel model;

	MoreModelCallback(MoreModel model) {
		this.model = model;
	}

	@Override
	public final void onError(int notifyKey) {
		Logger.warn("MoreModel", "handleError");
		Logger.error("MoreModel", "\t Error code: " + notifyKey);
		model.notifyEvent(ModelEvent.ERROR);
	}

	@Override
	public final void onResult(JSONObject responseData, boolean error) {
		Logger.info("MoreModel", "handleResponse");
		boolean dirtyCache = ViewCacheUtil.isZeroAndNotFlagged(0, error);
		// loading takes the value of the error flag, and dirtyCache, from ViewCacheUtil, is passed
		// to the parser.
		model.loading = error;
		JSONObject jdata = model.parseObjectDefault(responseData, dirtyCache);
		if (jdata != null) {
			// 需要处理是 设置还是check开关的情况
			if (model.isSwitchOn) {
				Logger.info("MoreModel", "\t set switch situation");
				model.resultForMessage = jdata.optString("state");
				// Only a state of "1" counts as success; any other value, including an empty one,
				// notifies FAILED.
				if (model.resultForMessage.equals("1")) {
					Logger.info("MoreModel", "\t\t notify success");
					model.notifyEvent(ModelEvent.do_user_usermessage_set_success);
				}else{
					Logger.warn("MoreModel", "\t reult code == 0 ,failed");
					model.notifyEvent(ModelEvent.FAILED);
				}
				
			} else {
				Logger.info("MoreModel", "\t check switch situation");
				model.resultForSwitchCheck = jdata.optString("message_notice");
				if (model.resultForSwitchCheck != null) {
					// optString returns an empty string for a missing key, and an empty value is
					// stored as "1".
					if (model.resultForSwitchCheck.length() <= 0) {
						model.resultForSwitchCheck = "1";
					}
					Logger.info("MoreModel", "\t\t notify success");
					model.notifyEvent(ModelEvent.do_user_usermessage_check_success);
				} else {
					Logger.warn("MoreModel", "\t _resultForSwitchCheck is null ,failed");
					model.notifyEvent(ModelEvent.FAILED);
				}
			}

		} else {
			Logger.warn("MoreModel", "\t jdata == null");
			model.notifyEvent(ModelEvent.FAILED);
		}
	}
}
