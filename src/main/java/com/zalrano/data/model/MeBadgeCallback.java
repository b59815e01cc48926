/*
 * Stores a parsed reply of either badge request in MeBadgeModel, rebuilds its list through
 * loadCache and sends do_user_getbadges_success. A reply that does not parse sends FAILED, and a
 * transport error sends ERROR.
 */
package com.zalrano.data.model;

import com.zalrano.model.ModelEvent;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.storage.ViewCacheUtil;
import com.zalrano.util.Logger;

import org.json.JSONObject;

/**
 * Handles a badges reply, of the list or of a badge's detail.
 */
final class MeBadgeCallback extends AbstractRpcListener {
	final MeBadgeModel owner;
	final String requestKey;

	MeBadgeCallback(MeBadgeModel model, String aRequestKey) {
		owner = model;
		requestKey = aRequestKey;
	}

	@Override
	public final void onResult(JSONObject result, boolean isCache) {
		Logger.info(owner.tag, "handleResponse");
		// requestKey is the uid or badge id the request used. The offset argument is fixed at 0
		// since the list has one page.
		JSONObject jdata = owner.parseObject(result, requestKey, "0", ViewCacheUtil.isZeroAndNotFlagged(0, isCache));
		// loading stays true after an answer from the cache and becomes false after the server's.
		owner.loading = isCache;
		if (jdata != null) {
			owner.badgeJson = jdata;
			owner.hasNextPage = jdata.optBoolean("havenextpage");
			// Rebuilt before the event, so listeners read the new list.
			owner.loadCache();
			owner.notifyEvent(ModelEvent.do_user_getbadges_success);
		} else {
			owner.notifyEvent(ModelEvent.FAILED);
		}
	}

	@Override
	public final void onError(int type) {
		Logger.error(owner.tag, "\t Error code: " + type);
		owner.notifyEvent(ModelEvent.ERROR);
	}
}
