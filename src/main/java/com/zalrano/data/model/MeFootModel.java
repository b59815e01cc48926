/*
 * Keeps two paged lists for a profile view: the user's own foot entries (FootSelf) and the
 * encounter history (FootCommon). Each request method works out a page offset, hands the RPC
 * client a call with a callback, and enqueues this model on the TaskQueue, whose run of execute()
 * submits the client's task. The callback stores the raw page JSON and has-next flag here and
 * raises an event, after which parseFootList turns that JSON into list entries. Self-foot requests
 * are gated by the data tracer's FootSelf state; encounter requests are not.
 */
package com.zalrano.data.model;

import com.zalrano.library.meview.EncounterHistoryDataStructure;
import com.zalrano.library.meview.EventFoot;
import com.zalrano.library.meview.FootOwnerType;
import com.zalrano.model.AppConfig;
import com.zalrano.model.JsonRpcModel;
import com.zalrano.model.ModelEvent;
import com.zalrano.model.ResultCode;
import com.zalrano.account.LoginModel;
import com.zalrano.util.Logger;
import com.zalrano.util.TaskQueue;
import com.zalrano.util.TraceDataStatusRobot;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MeFootModel extends JsonRpcModel {
	/**
	 * Shared instance built lazily by getInstance and dropped by reset; the public constructor can
	 * still create separate instances.
	 */
	private static MeFootModel instance;
	
	String tag = "MeFootModel";
	
	/**
	 * Entries asked for per page and the step by which appending offsets grow: after three full
	 * pages of 20 the list holds 60 and the next appending request sends offset "60".
	 */
	private final int pageSize = 20;
	JSONObject selfFootJson;
	boolean hasNextSelf = false;
	/**
	 * Set from isRefresh by the matching request and read later by parseFootList: true appends the
	 * next page, false replaces the list.
	 */
	private boolean refreshSelf = false;
	
	boolean hasNextCommon = false;
	private boolean refreshEncounter = false;
	
	private boolean isMe = true;
	private ArrayList selfFoots = new ArrayList();
	private ArrayList encounterList = new ArrayList();
	
	private TraceDataStatusRobot dataTracer;
	
	JSONObject encounterJson;
	
	public MeFootModel() {
		dataTracer = new TraceDataStatusRobot(this, FootOwnerType.FootSelf, FootOwnerType.FootCommon);
	}
	
	public static MeFootModel getInstance() {
		if(instance == null) {
			instance = new MeFootModel();
		}
		return instance;
	}
	
	@Override
	protected final void onErrorCode(int type) {
		// Only error type 0 is mapped, to ACCESS_DENIED; other types leave status unchanged.
		if (type == 0) {
			status = ResultCode.ACCESS_DENIED;
		}
	}
	
	public final void requestEncounterHistory(String targetUid, boolean isRefresh, boolean isCache) {
		Logger.info(tag, "do_encounter_history");;
		if (isRefresh) {
			Logger.info(tag, "\t set _isRefresh = true");
			refreshEncounter = true;
		} else {
			Logger.info(tag, "\t set _isRefresh = false");
			refreshEncounter = false;
		}
		
		// An appending request continues after what is already held, so 20 held entries give
		// offset 20, while a plain request starts again at 0.
		int offset = refreshEncounter ? encounterList.size() : 0;
		String sid = LoginModel.getInstance().getSid();
		String userId = String.valueOf(LoginModel.getInstance().getPersonSummary().getUserId());
		
		// The callback gets the logged-in user id and the target uid so the response is parsed
		// under that pair.
		AppConfig.getInstance().getRpcClient().getEncounterHistory(userId, targetUid, String.valueOf(pageSize), String.valueOf(offset), sid, isCache, new MeEncounterCallback(this, offset, userId, targetUid));
		// Enqueuing this model leads to execute(), which submits the call set up above.
		TaskQueue.getInstance().enqueue( this );
	}
	
	public final void requestSelfFoots(String event_id, boolean isRefresh, boolean isCache) {
		Logger.info(tag, (new StringBuilder()).append("do_event_getmeeventfoot").toString());
		
		// Only one self-foot request runs at a time: while FootSelf is not idle the call is logged
		// and dropped, not queued.
		if (dataTracer.isDataIdle(FootOwnerType.FootSelf)) {
			Logger.info(tag, "\t normal goto get data, no operating in this time");
			dataTracer.setDataStatusOperating(isCache, FootOwnerType.FootSelf);;
			if (isRefresh) {
				Logger.info(tag, "\t set _isRefresh = true");
				refreshSelf = true;
			} else {
				Logger.info(tag, "\t set _isRefresh = false");
				refreshSelf = false;
			}
			
			final int startIndex = refreshSelf ? selfFoots.size() : 0;
			String sid = LoginModel.getInstance().getSid();
			
			AppConfig.getInstance().getRpcClient().getUserTimeline(event_id, String.valueOf(pageSize), String.valueOf(startIndex), sid, isCache, new MeFootSelfCallback(this, startIndex, event_id));
			TaskQueue.getInstance().enqueue( this );
		} else {
			Logger.debug(tag, "\t An action is in operating...");
		}
	}
	
	public final boolean getHasNextPage(FootOwnerType type) {
		Logger.info(tag, "\t getHasNextPage");
		boolean has_next_page = false;
		switch (type) {
		case FootSelf:
			has_next_page = hasNextSelf;
			break;
		case FootCommon:
			has_next_page = hasNextCommon;
			break;
		default:
			break;
		}
		return has_next_page;
	}
	
	public final ArrayList getFootList(FootOwnerType type) {
		ArrayList array = null;
		switch (type) {
		case FootSelf:
			array = selfFoots;
			break;
		case FootCommon:
			array = encounterList;
			break;
		default:
			break;
		}
		return array;
	}
	
	/**
	 * Compares event_id with the logged-in user's id as a decimal string; event_id must not be
	 * null.
	 */
	public final void updateIsMe(String event_id) {
		if (event_id.equals(String.valueOf(LoginModel.getInstance().getPersonSummary().getUserId()))) {
			isMe = true;
		} else {
			isMe = false;
		}
	}
	
	public final boolean getIsMe() {
		Logger.info(tag, "getIsMe");
		Logger.info(tag, (new StringBuilder()).append("\t _isMe = ").append(isMe).toString());
		return isMe;
	}
	
	public final int getFootCount(FootOwnerType type) {
		int count = 0;
		switch (type) {
		case FootSelf:
			count = selfFoots.size();
			break;
		case FootCommon:
			count = encounterList.size();
			break;
		default:
			break;
		}
		
		return count;
	}
	
	public final TraceDataStatusRobot getDataTracer() {
		Logger.info(tag, "getDataTracer");
		return dataTracer;
	}
	
	@Override
	public final void execute() {
		// An interrupted submit is logged and reported as a generic ERROR event.
		try {
			AppConfig.getInstance().getRpcClient().submitTask();
		}
		catch (InterruptedException e) {
			if (Logger.isErrorEnabled()) {
				Logger.errorWithException(tag, "", e);
			}
			notifyEvent(ModelEvent.ERROR);
		}
	}
	
	/**
	 * Must run after the matching callback has stored its page JSON, since selfFootJson or
	 * encounterJson is dereferenced directly. A missing array leaves the list untouched; otherwise
	 * the list is cleared first unless the last request appended, and each non-null element
	 * becomes one entry, while null elements are logged and skipped.
	 */
	public final void parseFootList(FootOwnerType type) {
		boolean isRefresh;
		
		switch (type) {
		case FootSelf:
			JSONArray array = selfFootJson.optJSONArray("statuses");
			ArrayList mArray = selfFoots;
			isRefresh = refreshSelf;
			Logger.info(tag, "makeArray");
			if (array == null || mArray == null) {
				Logger.debug(tag, "\t array == null, add a fake data");

			} else {
				Logger.info(tag, "\t start to add data");
				
				if (!isRefresh) {
					Logger.info(tag, "\t clear tempArray first");
					mArray.clear();
				} else {
					Logger.info(tag, "\t not clear tempArray first");
				}

				for (int loop = 0; loop < array.length(); loop++) {
					JSONObject o = array.optJSONObject(loop);
					if (o != null) {
						Logger.info(tag, "\t o != null, start to add data");
						EventFoot data = new EventFoot(o);

						mArray.add(data);
					} else {
						Logger.error(tag, "\t o == null");
					}
				}
			}
			break;
		case FootCommon:
			JSONArray array2 = encounterJson.optJSONArray("list");
			
			ArrayList mList = encounterList;
			isRefresh = refreshEncounter;
			Logger.info(tag, "makeArrayEncountHistory");
			if (array2 == null) {
				Logger.debug(tag, "\t array == null, add a fake data");
			} else {
				Logger.info(tag, "\t start to add data");

				if (!isRefresh) {
					Logger.info(tag, "\t clear tempArray first");
					mList.clear();
					} else {
						Logger.info(tag, "\t not clear tempArray first");
					}

					int size = array2.length();
					for (int i = 0; i < size; i++) {
						JSONObject o = array2.optJSONObject(i);

						if (o != null) {
							Logger.info(tag, "\t o != null, start to add data");
							EncounterHistoryDataStructure data = new EncounterHistoryDataStructure(o);
							Logger.info(tag, "\t data is not null ,start to add data");
							mList.add(data);
						} else {
							Logger.error(tag, "\t o == null");
						}
					}
			}
		}
	}
	
	/**
	 * Empties and drops the self-foot list and JSON and clears the shared instance, so the next
	 * getInstance builds a fresh model; encounter data stays on this object.
	 */
	public final void reset() {
		if (selfFoots != null) {
			selfFoots.clear();
		}
		selfFoots = null;
		selfFootJson = null;
		instance = null;
	}
}
