/*
 * Stores a parsed page of PastByModel's reply with its havenextpage flag and reports through the
 * model's tracer. clearData later builds the list from the stored page. A reply that does not
 * parse reports FAILED, and a transport error reports ERROR.
 */
package com.zalrano.data.model;

import com.zalrano.model.ModelEvent;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.storage.ViewCacheUtil;
import com.zalrano.util.Logger;

import org.json.JSONObject;

/**
 * Handles one page of the people who passed by. Every path ends in a tracer call.
 */
final class PastByCallback extends AbstractRpcListener {
	final PastByModel owner;
	final int offset;
	final String userId;

	PastByCallback(PastByModel model, int aOffset, String aUserId) {
		owner = model;
		offset = aOffset;
		userId = aUserId;
	}

	@Override
	public final void onResult(JSONObject result, boolean isCache) {
		Logger.info(owner.tag, "handleResponse");
		// The request's offset, with isCache, decides the init flag parseObject gets.
		boolean isInit = ViewCacheUtil.isZeroAndNotFlagged(offset, isCache);
		JSONObject jdata = owner.parseObject(result, userId, "0", isInit);
		// loading stays true after a cached answer and becomes false after the server's.
		owner.loading = isCache;
		if (jdata != null) {
			owner.pastByJson = jdata;
			owner.hasNextPage = jdata.optBoolean("havenextpage");
			owner.getDataTracer().setDataStatusNewAndSendState(ModelEvent.do_get_pastby_users_success);
		} else {
			owner.getDataTracer().setDataStatusNewAndSendState(ModelEvent.FAILED);
		}
	}

	@Override
	public final void onError(int type) {
		Logger.error(owner.tag, "\t Error code: " + type);
		owner.getDataTracer().setDataStatusNewAndSendState(ModelEvent.ERROR);
	}
}
