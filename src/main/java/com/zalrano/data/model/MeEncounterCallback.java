package com.zalrano.data.model;

import com.zalrano.library.meview.FootOwnerType;
import com.zalrano.model.ModelEvent;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.storage.ViewCacheUtil;
import com.zalrano.util.Logger;

import org.json.JSONObject;

/**
 * Handles one encounter-history page. eventId and eventType carry the user id and the target
 * uid that requestEncounterHistory passed in.
 */
final class MeEncounterCallback extends AbstractRpcListener {
	final MeFootModel owner;
	final int offset;
	final String eventId;
	final String eventType;
	
	MeEncounterCallback(MeFootModel model, int aOffset, String aEventId, String aEventType) {
		super();
		
		owner = model;
		offset = aOffset;
		eventId = aEventId;
		eventType = aEventType;
	}
	
	@Override
	public final void onResult(JSONObject result, boolean isCache) {
		Logger.info(owner.tag, "handleResponse");
		
		boolean isInit = ViewCacheUtil.isZeroAndNotFlagged(offset, isCache);
		
		// parseObject gets the user id and target uid here, while the self-foot callback passes the
		// event id and "0".
		JSONObject jdata = owner.parseObject(result, eventId, eventType, isInit);
		owner.loading = isCache;
		
		if (jdata != null) {
			Logger.info(owner.tag, "\t start to parse jdata");
			try {
				// Stored raw. parseFootList(FootCommon) builds the list from it.
				owner.encounterJson = jdata;
				
				owner.hasNextCommon = jdata.optBoolean("havenextpage");
				
				owner.getDataTracer().setDataStatusNewAndSendState(ModelEvent.do_encounter_history_success, FootOwnerType.FootCommon);
			} catch (Exception e) {
				e.printStackTrace();
				// Failure goes straight to the model's event, while success goes through the
				// FootCommon tracer.
				owner.notifyEvent(ModelEvent.FAILED);
			}
		} else {
			Logger.warn(owner.tag, "\t jdata == null");
			owner.notifyEvent(ModelEvent.FAILED);
		}			
		
	}

	@Override
	public final void onError(int type) {
		Logger.error(owner.tag, "\t Error code: " + type);
		owner.notifyEvent(ModelEvent.ERROR);
	}
}
