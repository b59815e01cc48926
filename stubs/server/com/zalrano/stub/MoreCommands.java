/*
 * Stand-in for the app's JSON-RPC server, written from the app's callers (see StubServer).
 * Requests as built by ZalranoJsonClient (getBlockList, sendFeedback, sendMessage,
 * getRecommendedSupport, getSettings, updateProfile); replies as read by BlackListCallback /
 * BlackListDataStructureUser, FeedBackCallback, MoreModelCallback, FriendlyRecommendCallback /
 * FriendlyRecommendDataStructure, InformationModifyCallback / InformationModifyDataStructure and
 * UpdateProfileCallback.
 */
package com.zalrano.stub;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Commands of the More screen: block list, feedback, message notice, recommended apps and the
 * profile settings.
 */
public final class MoreCommands {

	/** The More screen's feedback and recommended apps (State.more); block lists are prosody's. */
	public static final class Data {
		private final List<String[]> feedback = new ArrayList<String[]>();
		private final List<Map<String, Object>> recommendations = new ArrayList<Map<String, Object>>();

		Data() {
			addRecommendation("Sina Weibo", "Share what happens around you", State.DEFAULT_AVATAR,
					"market://details?id=com.sina.weibo");
		}

		/** Each feedback as {uid, question}, oldest first. */
		public synchronized List<String[]> feedback() {
			return new ArrayList<String[]>(feedback);
		}

		/** pic names an image of the store. */
		public synchronized void addRecommendation(String title, String desc, String pic, String url) {
			Map<String, Object> app = new LinkedHashMap<String, Object>();
			app.put("title", title);
			app.put("desc", desc);
			app.put("pic", pic);
			app.put("prd_url_android", url);
			recommendations.add(app);
		}
	}

	private MoreCommands() {
	}

	public static void register(Registry registry) {
		registry.add("user_blocklist", MoreCommands::blockList);
		registry.add("user_feedback", MoreCommands::feedback);
		registry.add("user_usermessage", MoreCommands::userMessage);
		registry.add("support_recomment", MoreCommands::recommend);
		registry.add("user_getsetting", MoreCommands::getSetting);
		registry.add("user_updateprofile", MoreCommands::updateProfile);
	}

	/** The session's user must be the one named by the uid param, when it is sent. */
	private static void checkUid(Request req) throws RpcException {
		String uid = req.param("uid");
		if (uid != null && !uid.equals(String.valueOf(req.user.id))) {
			throw new RpcException("uid does not match the session");
		}
	}

	/** Params uid, num, offset. The users the session's user blocks over XMPP, in user id order. */
	static Object blockList(Request req) throws RpcException {
		checkUid(req);
		int num = Integer.parseInt(req.param("num", "20"));
		int offset = Integer.parseInt(req.param("offset", "0"));
		List<State.User> blocked = new ArrayList<State.User>();
		for (State.User other : req.state.users()) {
			if (req.state.profiles.isBlocked(req.user, other)) {
				blocked.add(other);
			}
		}
		List<Object> users = new ArrayList<Object>();
		for (int i = offset; i < blocked.size() && i < offset + num; i++) {
			State.User other = blocked.get(i);
			Map<String, Object> user = new LinkedHashMap<String, Object>();
			user.put("id", String.valueOf(other.id));
			user.put("name", other.nick);
			user.put("gender", other.gender);
			user.put("profile_image_url", req.state.imageUrl(other.avatar));
			user.put("age", age(other));
			user.put("location", req.state.profiles.profile(other).location);
			user.put("description", req.state.profiles.profile(other).description);
			users.add(user);
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("total_number", blocked.size());
		data.put("havenextpage", offset + num < blocked.size());
		data.put("users", users);
		return data;
	}

	/** Params uid, question, email, phone. */
	static Object feedback(Request req) throws RpcException {
		checkUid(req);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		String question = req.param("question", "").trim();
		if (question.isEmpty()) {
			data.put("message", "The feedback is empty");
			return data;
		}
		synchronized (req.state.more) {
			req.state.more.feedback.add(new String[] { String.valueOf(req.user.id), question });
		}
		data.put("message", "success");
		return data;
	}

	/**
	 * Params uid, message. "m" asks for the notice setting; "1" and "0" set it on and off.
	 */
	static Object userMessage(Request req) throws RpcException {
		checkUid(req);
		String message = req.required("message");
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		if (message.equals("m")) {
			data.put("message_notice", req.user.messageNotice);
		} else if (message.equals("0") || message.equals("1")) {
			req.user.messageNotice = message;
			data.put("state", "1");
		} else {
			data.put("state", "0");
			data.put("message", "unknown notice setting " + message);
		}
		return data;
	}

	/** No params. The recommended apps as "recom". */
	static Object recommend(Request req) {
		List<Object> apps = new ArrayList<Object>();
		synchronized (req.state.more) {
			for (Map<String, Object> app : req.state.more.recommendations) {
				Map<String, Object> copy = new LinkedHashMap<String, Object>(app);
				copy.put("pic", req.state.imageUrl((String) app.get("pic")));
				apps.add(copy);
			}
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("recom", apps);
		return data;
	}

	/** Param uid. The profile of the session's user. */
	static Object getSetting(Request req) throws RpcException {
		checkUid(req);
		State.User user = req.user;
		Profiles.Profile profile = req.state.profiles.profile(user);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("uid", String.valueOf(user.id));
		data.put("name", user.nick);
		data.put("age", age(user));
		data.put("constellation",
				user.birthday == null ? "" : UserCommands.constellation(LocalDate.parse(user.birthday)));
		data.put("gender", user.gender);
		data.put("description", profile.description);
		data.put("province", profile.province);
		data.put("city", profile.city);
		data.put("location", profile.location);
		data.put("verified", "0");
		data.put("avatar_large", req.state.imageUrl(user.avatar));
		data.put("relation_ship", profile.relationship);
		data.put("head_image", new ArrayList<Object>());
		return data;
	}

	/**
	 * Params name, gender ("m" or "f"), relation_ship ("0" single, "1" in love, "2" not told),
	 * province, city, description.
	 */
	static Object updateProfile(Request req) throws RpcException {
		String name = req.param("name", "").trim();
		String gender = req.param("gender", "");
		String relation = req.param("relation_ship", "2");
		if (name.isEmpty()) {
			throw new RpcException("The name is empty");
		}
		if (!gender.equals("m") && !gender.equals("f")) {
			throw new RpcException("unknown gender " + gender);
		}
		if (!relation.equals("0") && !relation.equals("1") && !relation.equals("2")) {
			throw new RpcException("unknown relation_ship " + relation);
		}
		Profiles.Profile profile = req.state.profiles.profile(req.user);
		req.user.nick = name;
		req.user.gender = gender;
		profile.relationship = relation.equals("2") ? "" : relation;
		profile.province = req.param("province", "");
		profile.city = req.param("city", "");
		profile.location = (profile.province + " " + profile.city).trim();
		profile.description = req.param("description", "");
		return new LinkedHashMap<String, Object>();
	}

	private static String age(State.User user) {
		return user.birthday == null ? ""
				: String.valueOf(Period.between(LocalDate.parse(user.birthday), LocalDate.now()).getYears());
	}
}
