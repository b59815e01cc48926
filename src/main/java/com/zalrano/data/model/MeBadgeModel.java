package com.zalrano.data.model;

import com.zalrano.account.LoginModel;
import com.zalrano.library.meview.MeBadge;
import com.zalrano.model.AppConfig;
import com.zalrano.model.JsonRpcModel;
import com.zalrano.model.ModelEvent;
import com.zalrano.model.ResultCode;
import com.zalrano.util.Logger;
import com.zalrano.util.TaskQueue;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Badges of a user ("campaign_badge"), or the badges of one badge's detail
 * ("campaign_badgedetail"); both screens read them as one list of MeBadge. loadCache() turns the
 * stored reply into the list.
 */
public final class MeBadgeModel extends JsonRpcModel {
	private static MeBadgeModel instance;

	String tag = "MeBadgeModel";

	JSONObject badgeJson;

	boolean hasNextPage = false;

	private boolean requesting = false;

	private ArrayList badges = new ArrayList();

	public static MeBadgeModel getInstance() {
		if (instance == null) {
			instance = new MeBadgeModel();
		}
		return instance;
	}

	@Override
	protected final void onErrorCode(int type) {
		if (type == 0) {
			status = ResultCode.ACCESS_DENIED;
		}
	}

	/**
	 * The badge list has a single page, so loadMore asks for it again. isCache answers from the
	 * reply cache.
	 */
	public final void fetchMyBadges(String uid, boolean loadMore, boolean isCache) {
		Logger.info(tag, "do_user_getbadges");
		requesting = true;
		String sid = LoginModel.getInstance().getSid();
		AppConfig.getInstance().getRpcClient().getBadge(uid, sid, isCache, new MeBadgeCallback(this, uid));
		TaskQueue.getInstance().enqueue(this);
	}

	public final void fetchBadgeDetail(String badgeId, boolean isCache) {
		Logger.info(tag, "do_user_getbadgedetail");
		requesting = true;
		String sid = LoginModel.getInstance().getSid();
		AppConfig.getInstance().getRpcClient().getBadgeDetail(badgeId, sid, isCache, new MeBadgeCallback(this, badgeId));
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

	/** Replaces the list with the stored reply's "badges"; nothing changes before a reply. */
	public final void loadCache() {
		if (badgeJson == null) {
			return;
		}
		badges.clear();
		JSONArray array = badgeJson.optJSONArray("badges");
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			if (o != null) {
				badges.add(new MeBadge(o));
			}
		}
	}

	public final ArrayList getBadges() {
		return badges;
	}

	public final boolean getRequesting() {
		return requesting;
	}

	public final void finishRequest() {
		requesting = false;
	}

	/** Whether the server has more badges than listed. */
	public final boolean getLoaded() {
		return hasNextPage;
	}

	/** Drops the shared instance, so the next getInstance() starts empty. */
	public final void clearModel() {
		badges.clear();
		badgeJson = null;
		instance = null;
	}
}
