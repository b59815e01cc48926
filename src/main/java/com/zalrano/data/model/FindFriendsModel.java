package com.zalrano.data.model;

import com.zalrano.account.LoginModel;
import com.zalrano.library.meview.FindFriends;
import com.zalrano.library.meview.FriendSourceType;
import com.zalrano.model.AppConfig;
import com.zalrano.model.JsonRpcModel;
import com.zalrano.model.ModelEvent;
import com.zalrano.model.ResultCode;
import com.zalrano.util.Logger;
import com.zalrano.util.TaskQueue;
import com.zalrano.util.TraceDataStatusRobot;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Two paged lists for finding friends: one's Weibo friends who use the app
 * ("user_getsinafriends") and the users found by nickname ("user_usersearch"), plus adding a
 * friend. Replies are stored as they come; reload() and refresh() turn them into the lists.
 */
public final class FindFriendsModel extends JsonRpcModel {
	private static FindFriendsModel instance;

	String tag = "FindFriendsModel";

	private final int pageSize = 20;

	JSONObject weiboJson;
	JSONObject friendJson;
	boolean hasNextWeibo = false;
	boolean hasNextFriend = false;
	private boolean weiboMore = false;
	private boolean friendMore = false;

	private ArrayList weiboFriends = new ArrayList();
	private ArrayList friends = new ArrayList();

	private TraceDataStatusRobot dataTracer;

	private FindFriendsModel() {
		// One status per list, so the screen can tell which list a reply belongs to.
		dataTracer = new TraceDataStatusRobot(this, FriendSourceType.WeiboFriends, FriendSourceType.VLDFriends);
	}

	public static FindFriendsModel getInstance() {
		if (instance == null) {
			instance = new FindFriendsModel();
		}
		return instance;
	}

	@Override
	protected final void onErrorCode(int type) {
		if (type == 0) {
			status = ResultCode.ACCESS_DENIED;
		}
	}

	public final TraceDataStatusRobot getDataTracer() {
		return dataTracer;
	}

	/** next asks for the page after the listed friends. */
	public final void fetchWeiboFriends(String uid, boolean next) {
		Logger.info(tag, "do_user_getsinafriends");
		dataTracer.setDataStatusOperating(false, FriendSourceType.WeiboFriends);
		weiboMore = next;
		int offset = next ? weiboFriends.size() : 0;
		String sid = LoginModel.getInstance().getSid();
		AppConfig.getInstance().getRpcClient().getSinaFriends(uid, String.valueOf(pageSize), String.valueOf(offset), sid,
				new FindFriendsCallback(this, FriendSourceType.WeiboFriends, ModelEvent.findfriendsview_getweibofriend_success));
		TaskQueue.getInstance().enqueue(this);
	}

	/** next asks for the page after the listed results of the same keyword. */
	public final void fetchFriends(String keyword, boolean next) {
		Logger.info(tag, "do_user_usersearch");
		dataTracer.setDataStatusOperating(false, FriendSourceType.VLDFriends);
		friendMore = next;
		int offset = next ? friends.size() : 0;
		String sid = LoginModel.getInstance().getSid();
		AppConfig.getInstance().getRpcClient().searchUsers(keyword, String.valueOf(pageSize), String.valueOf(offset), sid,
				new FindFriendsCallback(this, FriendSourceType.VLDFriends, ModelEvent.findfriendsview_getfriend_success));
		TaskQueue.getInstance().enqueue(this);
	}

	/** Adds one friend; only the Weibo list offers adding. */
	public final void addFriend(String userId) {
		Logger.info(tag, "do_user_addfriends");
		String sid = LoginModel.getInstance().getSid();
		String personId = String.valueOf(LoginModel.getInstance().getPersonSummary().getUserId());
		AppConfig.getInstance().getRpcClient().addFriend(personId, userId, "", sid,
				new FindFriendsCallback(this, FriendSourceType.WeiboFriends, ModelEvent.findfriend_addfriend_success));
		TaskQueue.getInstance().enqueue(this);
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

	/** Turns the stored Weibo page into the Weibo list (appended after a next page). */
	public final void reload() {
		fill(weiboFriends, weiboJson, weiboMore);
	}

	/** Turns the stored search page into the search results (appended after a next page). */
	public final void refresh() {
		fill(friends, friendJson, friendMore);
	}

	private static void fill(ArrayList list, JSONObject page, boolean append) {
		if (page == null) {
			return;
		}
		if (!append) {
			list.clear();
		}
		JSONArray array = page.optJSONArray("users");
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			if (o != null) {
				list.add(new FindFriends(o));
			}
		}
	}

	public final ArrayList getWeiboFriendList() {
		return weiboFriends;
	}

	public final ArrayList getFriendList() {
		return friends;
	}

	public final boolean hasNextWeiboPage() {
		return hasNextWeibo;
	}

	public final boolean hasNextFriendPage() {
		return hasNextFriend;
	}

	/** Drops the shared instance, so the next getInstance() starts empty. */
	public final void clearModel() {
		weiboFriends.clear();
		friends.clear();
		instance = null;
	}
}
