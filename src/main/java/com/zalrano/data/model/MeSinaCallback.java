/*
 * Handles one page from requestSinas: it stores the page JSON, the has-next flag and the
 * total_number string on the model, and reports success, FAILED or ERROR through the model's
 * single-slot data tracer.
 */
package com.zalrano.data.model;

import com.zalrano.model.ModelEvent;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.util.Logger;

import org.json.JSONObject;

final class MeSinaCallback extends AbstractRpcListener {
	final MeSinaModel owner;
	final int offset;
	final String userId;

	MeSinaCallback(MeSinaModel model, int aOffset, String aUserId) {
		super();
		
		owner = model;
		offset = aOffset;
		userId = aUserId;
	}

	@Override
	public final void onResult(JSONObject result, boolean isCache) {
		Logger.info(owner.tag, "handleResponse");
		
		boolean isInit = com.zalrano.storage.ViewCacheUtil.isZeroAndNotFlagged(offset, isCache);
		
		// userId here holds the event_id that requestSinas passed, not the logged-in user id; the
		// second key is always "0".
		JSONObject jdata = owner.parseObject(result, userId, "0", isInit);
		owner.loading = isCache;
		
		if (jdata != null) {
			Logger.info(owner.tag, "\t start to parse jdata");
			try {
				owner.sinaJson = jdata;
				owner.hasNextPage = owner.sinaJson.optString("havenextpage").equals("true");
				// optString yields an empty string when total_number is absent.
				owner.totalNumber = owner.sinaJson.optString("total_number");
				owner.dataTracer.setDataStatusNewAndSendState(ModelEvent.do_mesinaview_getsinas_success);
			} catch (Exception e) {
				e.printStackTrace();
				owner.dataTracer.setDataStatusNewAndSendState(ModelEvent.FAILED);
			}
		} else {
			Logger.warn(owner.tag, "\t jdata == null");
			owner.dataTracer.setDataStatusNewAndSendState(ModelEvent.FAILED);
		}
		
	}

	@Override
	public final void onError(int type) {
		Logger.error(owner.tag, "\t Error code: " + type);
		owner.dataTracer.setDataStatusNewAndSendState(ModelEvent.ERROR);
	}
}
