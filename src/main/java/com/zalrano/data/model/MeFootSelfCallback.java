/*
 * Handles one self-foot page from requestSelfFoots: it parses the response under the event id with
 * a fixed second key of "0", stores the page JSON and has-next flag on the model, and reports
 * every outcome (success, FAILED or ERROR) through the tracer's FootSelf state, the same state
 * requestSelfFoots checks before starting another request.
 */
package com.zalrano.data.model;

import com.zalrano.library.meview.FootOwnerType;
import com.zalrano.model.ModelEvent;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.storage.ViewCacheUtil;
import com.zalrano.util.Logger;

import org.json.JSONObject;

final class MeFootSelfCallback extends AbstractRpcListener {
	final MeFootModel owner;
	final int offset;
	final String eventId;

	MeFootSelfCallback(MeFootModel model, int aOffset, String aEventId) {
		super();
		
		owner = model;
		offset = aOffset;
		eventId = aEventId;
	}
	
	@Override
	public final void onResult(JSONObject result, boolean isCache) {
		Logger.info(owner.tag, "handleResponse");
		// The init flag is derived from the request offset and whether this result came from
		// cache, and is passed on to parseObject.
		boolean isInit = ViewCacheUtil.isZeroAndNotFlagged(offset, isCache);
		JSONObject jdata = owner.parseObject(result, eventId, "0", isInit);
		owner.loading = isCache;
		if (jdata != null) {
			Logger.info(owner.tag, "\t start to parse jdata");
			try {
				owner.selfFootJson = jdata;
				owner.hasNextSelf = jdata.optBoolean("havenextpage");
				
				owner.getDataTracer().setDataStatusNewAndSendState(ModelEvent.mefootsview_getfoots_success, FootOwnerType.FootSelf);
			} catch (Exception e) {
				e.printStackTrace();
				owner.getDataTracer().setDataStatusNewAndSendState(ModelEvent.FAILED, FootOwnerType.FootSelf);
			}
		} else {
			Logger.warn(owner.tag, "\t jdata == null");
			owner.getDataTracer().setDataStatusNewAndSendState(ModelEvent.FAILED, FootOwnerType.FootSelf);
		}
						
	}

	@Override
	public final void onError(int type) {
		Logger.error(owner.tag, "\t Error code: " + type);
		owner.getDataTracer().setDataStatusNewAndSendState(ModelEvent.ERROR, FootOwnerType.FootSelf);
	}
}
