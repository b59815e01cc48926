/*
 * Holds the friends list of one uid, paged 20 at a time. requestFriends sets the offset and queues
 * the RPC, MeFriendCallback stores the page JSON and owner uid, and parseFriends then folds that
 * page into the list.
 */
package com.zalrano.data.model;

import com.zalrano.library.meview.MeFriend;
import com.zalrano.model.AppConfig;
import com.zalrano.model.JsonRpcModel;
import com.zalrano.model.ModelEvent;
import com.zalrano.model.ResultCode;
import com.zalrano.account.LoginModel;
import com.zalrano.net.rpc.JsonListener;
import com.zalrano.util.Logger;
import com.zalrano.util.TaskQueue;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MeFriendModel extends JsonRpcModel {

	String tag = "MeFriendModel";
	
	JSONObject friendJson;
	/** The user whose friends friendJson holds. */
	String ownerUid;
	
	private final int pageSize = 20;
	
	int pageOffset;
	/**
	 * 服务器告诉你还有没有下一页
	 */
	boolean hasNextPage = false;
	
	public boolean friendsLoaded = false;
	/**
	 * 是否正在请求数据
	 */
	private boolean requesting = false;
	private ArrayList friends = new ArrayList();

	public final void parseFriends() {
		// An offset of 0 means a fresh first page, so old entries are removed; this runs even when
		// the page turns out to be empty.
		if (pageOffset == 0) {
			getFriends().clear();
		}
		
		if(friendJson != null) {
			JSONArray array = friendJson.optJSONArray("data");
			if(array == null || array.length()<=0) return;
			for (int loop = 0; loop < array.length(); loop++) {
				JSONObject o = array.optJSONObject(loop);
				MeFriend data = new MeFriend(o);
				// Each entry is tagged with the uid whose list it came from.
				data.ownerUid = ownerUid;
				getFriends().add(data);
			}
		}
	}
	
	@Override
	protected final void onErrorCode(int type) {
		if (type == 0) {
			status = ResultCode.ACCESS_DENIED;
		}
	}
	
	public final void requestFriends(String targetUid, boolean isRefresh, boolean isCache) {
		Logger.info(tag, "do_event_getmyfriend");
		// requesting is set here and cleared only by finishRequest, which callers must invoke when
		// done; this method does not check it before starting.
		requesting = true;
		if (isRefresh) {
			Logger.info(tag, "\t set _isRefresh = true");
			// Load-more: the next page starts after the held entries, so 40 friends give offset
			// 40.
			pageOffset = friends.size();
		} else {
			Logger.info(tag, "\t set _isRefresh = false");
			
			pageOffset = 0;
		}
		
		String sid = LoginModel.getInstance().getSid();
		String userId = String.valueOf(LoginModel.getInstance().getPersonSummary().getUserId());
		
		// Unlike the encounter call, the target uid comes before the logged-in user id here.
		AppConfig.getInstance().getRpcClient().getUserFriends(targetUid, userId, String.valueOf(pageSize), String.valueOf(pageOffset), sid, isCache, (JsonListener)new MeFriendCallback(this, userId, targetUid));
		TaskQueue.getInstance().enqueue( this );
	}
	
	public final void clearFriends() {
		if (friends != null) {
			friends.clear();
		}
		// getFriends recreates an empty list lazily after this.
		friends = null;
	}
	
	public final ArrayList getFriends() {
		if (friends == null) {
			friends = new ArrayList();
		}
		return friends;
	}
	
	@Override
	public final void execute() {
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
	
	public final boolean hasNextPage() {
		return hasNextPage;
	}
	
	public final boolean isRequesting() {
		return requesting;
	}
	
	public final void finishRequest() {
		requesting = false;
	}
	
	public final JSONObject getFriendJson() {
		return friendJson;
	}
}
