/*
 * Stand-in for the app's JSON-RPC server, written from the app's callers (see StubServer).
 * Requests as built by ZalranoJsonClient (getUserDetail, addFriend, deleteFriend, setImages,
 * uploadAvatar, deleteAvatar, uploadBackground, uploadCustomBackground, getUserTimeline,
 * getEncounterHistory, getMostEncounters, getUserFriends, getUserTimelineInAt, getBadge,
 * getBadgeDetail, searchUsers, getSinaFriends, getUserImage); replies as read by MeViewModel's
 * callbacks, MeFootModel, MeFriendModel, MeSinaModel, PastByModel, MeBadgeModel,
 * FindFriendsModel, the structured example models and the library/meview classes.
 */
package com.zalrano.stub;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Commands of the Me tab: profiles, friends, photos, backgrounds, footprints, encounters, Weibo
 * posts, badges and finding friends. Two users have met where both posted a status at the same
 * place.
 */
public final class MeCommands {

	/** Statuses a profile shows before its "all footprints" row. */
	private static final int PROFILE_STATUSES = 3;
	/** Faces of the people who passed by that a profile shows. */
	private static final int PROFILE_PASSERS = 3;

	private MeCommands() {
	}

	public static void register(Registry registry) {
		registry.add("user_userdetail", MeCommands::userDetail);
		registry.add("user_addfriends", MeCommands::addFriends);
		registry.add("user_delfriends", MeCommands::delFriends);
		registry.add("user_setimages", MeCommands::setImages);
		registry.add("user_uploadavatar", MeCommands::uploadAvatar);
		registry.add("user_deleteavatar", MeCommands::deleteAvatar);
		registry.add("user_uploadbg", MeCommands::uploadBg);
		registry.add("user_uploadcustombg", MeCommands::uploadCustomBg);
		registry.add("event_getusertimeline", MeCommands::userTimeline);
		registry.add("encounter_history", MeCommands::encounterHistory);
		registry.add("encounter_most", MeCommands::encounterMost);
		registry.add("user_userfriends", MeCommands::userFriends);
		registry.add("event_getusersinatimeline", MeCommands::userSinaTimeline);
		registry.add("campaign_badge", MeCommands::badge);
		registry.add("campaign_badgedetail", MeCommands::badgeDetail);
		registry.add("user_usersearch", MeCommands::userSearch);
		registry.add("user_getsinafriends", MeCommands::sinaFriends);
		registry.add("user_getanyuserimg", MeCommands::anyUserImage);
	}

	/** Params uid (the profile), mid (the viewer). Read by PeopleUser. */
	static Object userDetail(Request req) throws RpcException {
		return profile(req.state, req.user, user(req, "uid"));
	}

	/** Params uid (whom), mid (who), weibo_id. A request, or a friendship when asked back. */
	static Object addFriends(Request req) throws RpcException {
		State.User to = user(req, "uid");
		Profiles profiles = req.state.profiles;
		if (to == req.user) {
			throw new RpcException("you cannot add yourself");
		}
		if (profiles.isBlocked(req.user, to) || profiles.isBlocked(to, req.user)) {
			throw new RpcException("this user cannot be added");
		}
		if (!profiles.requestFriend(req.user, to)) {
			// The request reaches the other user over XMPP.
			Prosody.sendFriendRequest(req.user, to);
		}
		return state("1");
	}

	/** Params uid (whom), mid (who). */
	static Object delFriends(Request req) throws RpcException {
		req.state.profiles.deleteFriend(req.user, user(req, "uid"));
		return state("1");
	}

	/** The main head: file part "File". Read by UploadImageCallback and handleImageUpdate. */
	static Object setImages(Request req) throws RpcException {
		req.user.avatar = req.state.putImage(file(req));
		Map<String, Object> user = new LinkedHashMap<String, Object>();
		user.put("profile_image_url", req.state.imageUrl(req.user.avatar));
		user.put("avatar_large", req.state.imageUrl(req.user.avatar));
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("is_success", "success");
		data.put("user", user);
		return data;
	}

	/** A secondary head photo, put first: param uid, file part "File". */
	static Object uploadAvatar(Request req) throws RpcException {
		String name = req.state.putImage(file(req));
		if (!req.state.profiles.addPhoto(req.user, name)) {
			throw new RpcException("at most " + Profiles.MAX_PHOTOS + " photos");
		}
		Profiles.Photo photo = req.state.profiles.profile(req.user).photos.get(0);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("file", name);
		data.put("pic_url", req.state.imageUrl(name));
		data.put("original_pic", req.state.imageUrl(name));
		data.put("pic_id", photo.id);
		return data;
	}

	/** Param pic_id, one of the session user's photos. */
	static Object deleteAvatar(Request req) throws RpcException {
		if (!req.state.profiles.deletePhoto(req.user, req.required("pic_id"))) {
			throw new RpcException("no such photo");
		}
		return state("1");
	}

	/** Params uid, backgroudid: one of the eight stock backgrounds. */
	static Object uploadBg(Request req) throws RpcException {
		int index = number(req.required("backgroudid"));
		if (index < 1 || index > 8) {
			throw new RpcException("no such background");
		}
		Profiles.Profile profile = req.state.profiles.profile(req.user);
		profile.background = index;
		profile.customBackground = null;
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("is_success", "success");
		return data;
	}

	/** A picture of one's own as the background: param uid, file part "File". */
	static Object uploadCustomBg(Request req) throws RpcException {
		Profiles.Profile profile = req.state.profiles.profile(req.user);
		profile.customBackground = req.state.putImage(file(req));
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("bgimage", req.state.imageUrl(profile.customBackground));
		return data;
	}

	/** Params uid, num, offset. The user's statuses, newest first (EventFoot). */
	static Object userTimeline(Request req) throws RpcException {
		State.User user = user(req, "uid");
		List<Object> all = new ArrayList<Object>();
		for (State.Status status : statusesOf(req.state, user)) {
			all.add(status(req.state, status));
		}
		return page(req, "statuses", all);
	}

	/** Params my_id, uid, num, offset. uid's statuses at the places my_id was (EncounterHistory). */
	static Object encounterHistory(Request req) throws RpcException {
		State.User me = user(req, "my_id");
		State.User other = user(req, "uid");
		List<Object> all = new ArrayList<Object>();
		for (State.Status status : metAt(req.state, me, other)) {
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("status_id", String.valueOf(status.id));
			item.put("text", status.text);
			item.put("truncated", "false");
			item.put("thumbnail_pic", picture(req.state, status));
			item.put("created_at", time(status.createdAt));
			item.put("has_thumbnail", status.picture == null ? "false" : "true");
			item.put("poi", place(status));
			all.add(item);
		}
		return page(req, "list", all);
	}

	/** Params my_id, num, offset. Who passed by me, most often first (PastByPeopleDataStructure). */
	static Object encounterMost(Request req) throws RpcException {
		State.User me = user(req, "my_id");
		List<Object> all = passers(req.state, me);
		Map<String, Object> data = page(req, "list", all);
		data.put("total", all.size());
		return data;
	}

	/** Params uid, mid, num, offset. uid's friends as "data" (MeFriend). */
	static Object userFriends(Request req) throws RpcException {
		State.User user = user(req, "uid");
		List<Object> all = new ArrayList<Object>();
		for (State.User friend : req.state.profiles.friends(user)) {
			Map<String, Object> item = person(req.state, friend);
			item.put("followers_count", String.valueOf(followers(req.state, friend)));
			item.put("friends_count", String.valueOf(req.state.profiles.friends(friend).size()));
			item.put("statuses_count", String.valueOf(statusesOf(req.state, friend).size()));
			item.put("isfriend", relation(req.state, req.user, friend));
			item.put("isblock", String.valueOf(req.state.profiles.isBlocked(req.user, friend)));
			item.put("remark", "");
			item.put("created_at", "");
			all.add(item);
		}
		return page(req, "data", all);
	}

	/** Params uid, num, offset. The user's posts with the user (EventSina, PeopleUser). */
	static Object userSinaTimeline(Request req) throws RpcException {
		State.User user = user(req, "uid");
		List<Object> all = new ArrayList<Object>();
		for (State.Status status : statusesOf(req.state, user)) {
			Map<String, Object> item = status(req.state, status);
			item.put("bmiddle_pic", picture(req.state, status));
			if (status.retweet != null) {
				Map<String, Object> retweet = status(req.state, status.retweet);
				retweet.put("bmiddle_pic", picture(req.state, status.retweet));
				item.put("retweeted_status", retweet);
			}
			all.add(item);
		}
		Map<String, Object> data = page(req, "statuses", all);
		data.put("user", profile(req.state, req.user, user));
		return data;
	}

	/** Param uid. The user's badges (MeBadge); one page. */
	static Object badge(Request req) throws RpcException {
		List<Object> list = new ArrayList<Object>();
		for (Profiles.Badge badge : req.state.profiles.badges(user(req, "uid"))) {
			list.add(badge(req.state, badge));
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("badges", list);
		data.put("havenextpage", false);
		return data;
	}

	/** Param id, a badge. Read as a badge list by the detail screen. */
	static Object badgeDetail(Request req) throws RpcException {
		Profiles.Badge badge = req.state.profiles.badge(req.required("id"));
		if (badge == null) {
			throw new RpcException("no such badge");
		}
		List<Object> list = new ArrayList<Object>();
		list.add(badge(req.state, badge));
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("badges", list);
		data.put("havenextpage", false);
		return data;
	}

	/** Params nick, num, offset. Other users whose nickname holds nick, ignoring case. */
	static Object userSearch(Request req) throws RpcException {
		String nick = req.param("nick", "").trim().toLowerCase(Locale.ROOT);
		List<Object> all = new ArrayList<Object>();
		for (State.User user : req.state.users()) {
			if (user != req.user && !nick.isEmpty() && user.nick.toLowerCase(Locale.ROOT).contains(nick)) {
				all.add(found(req.state, req.user, user));
			}
		}
		return page(req, "users", all);
	}

	/** Params uid, num, offset. uid's Weibo friends who use the app and are not yet friends. */
	static Object sinaFriends(Request req) throws RpcException {
		State.User user = user(req, "uid");
		List<Object> all = new ArrayList<Object>();
		for (State.User friend : req.state.profiles.weiboFriends(user)) {
			if (!req.state.profiles.areFriends(user, friend)) {
				all.add(found(req.state, user, friend));
			}
		}
		return page(req, "users", all);
	}

	/** Params uid, mid. The user's pictures. */
	static Object anyUserImage(Request req) throws RpcException {
		State.User user = user(req, "uid");
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("profile_image_url", req.state.imageUrl(user.avatar));
		data.put("avatar_large", req.state.imageUrl(user.avatar));
		data.put("head_image", photos(req.state, user));
		return data;
	}

	// ---- replies

	/** A profile as viewer sees it, read by PeopleUser. */
	static Map<String, Object> profile(State state, State.User viewer, State.User user) {
		Profiles profiles = state.profiles;
		Profiles.Profile profile = profiles.profile(user);
		List<State.Status> statuses = statusesOf(state, user);
		Map<String, Object> p = new LinkedHashMap<String, Object>();
		p.put("id", String.valueOf(user.id));
		p.put("name", user.nick);
		p.put("location", profile.location);
		p.put("description", profile.description);
		p.put("profile_image_url", state.imageUrl(user.avatar));
		p.put("avatar_large", state.imageUrl(user.avatar));
		p.put("gender", user.gender);
		p.put("followers_count", String.valueOf(followers(state, user)));
		p.put("friends_count", String.valueOf(profiles.friends(user).size()));
		p.put("statuses_count", String.valueOf(statuses.size()));
		p.put("badge_count", String.valueOf(profiles.badges(user).size()));
		p.put("isfriend", relation(state, viewer, user));
		p.put("isblock", String.valueOf(profiles.isBlocked(viewer, user)));
		p.put("is_being_blocked", String.valueOf(profiles.isBlocked(user, viewer)));
		p.put("canshowblock", String.valueOf(viewer != user));
		p.put("birthday", user.birthday == null ? "" : user.birthday);
		p.put("age", age(user));
		p.put("constellation", constellation(user));
		p.put("relation_ship", profile.relationship);
		p.put("bgpic", String.valueOf(profile.background));
		p.put("bgpicurl", profile.customBackground == null ? "" : state.imageUrl(profile.customBackground));
		p.put("city", profile.city);
		p.put("province", profile.province);
		int met = metAt(state, viewer, user).size();
		p.put("encounter_count", viewer == user ? 0 : met);
		p.put("encounter_text", "");
		List<Object> passers = passers(state, user);
		Map<String, Object> most = new LinkedHashMap<String, Object>();
		most.put("total", passers.size());
		most.put("list", new ArrayList<Object>(passers.subList(0, Math.min(PROFILE_PASSERS, passers.size()))));
		p.put("encounter_most", most);
		List<Object> recent = new ArrayList<Object>();
		for (State.Status status : statuses.subList(0, Math.min(PROFILE_STATUSES, statuses.size()))) {
			recent.add(status(state, status));
		}
		p.put("statuses", recent);
		p.put("head_image", photos(state, user));
		Map<String, Object> lbs = new LinkedHashMap<String, Object>();
		int places = 0;
		for (State.Status status : statuses) {
			places += status.poiId == null ? 0 : 1;
		}
		lbs.put("count", String.valueOf(places));
		lbs.put("province", profile.province);
		lbs.put("city", profile.city);
		lbs.put("last_time", statuses.isEmpty() ? "" : time(statuses.get(0).createdAt));
		p.put("lbs_statistics", lbs);
		return p;
	}

	/** "true" friends, "wait" asked, else "false" (PeopleUser.isFriend). */
	private static String relation(State state, State.User viewer, State.User user) {
		if (state.profiles.areFriends(viewer, user)) {
			return "true";
		}
		return state.profiles.hasRequested(viewer, user) ? "wait" : "false";
	}

	/** Friends plus those who asked to be one. */
	private static int followers(State state, State.User user) {
		int count = state.profiles.friends(user).size();
		for (State.User other : state.users()) {
			count += state.profiles.hasRequested(other, user) ? 1 : 0;
		}
		return count;
	}

	private static List<Object> photos(State state, State.User user) {
		List<Object> list = new ArrayList<Object>();
		for (Profiles.Photo photo : state.profiles.profile(user).photos) {
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("original_pic", state.imageUrl(photo.name));
			item.put("pic_url", state.imageUrl(photo.name));
			item.put("pic_id", photo.id);
			list.add(item);
		}
		return list;
	}

	/** EventFoot, EventSina and PeopleUser_Statuses. */
	private static Map<String, Object> status(State state, State.Status status) {
		Map<String, Object> s = new LinkedHashMap<String, Object>();
		s.put("id", String.valueOf(status.id));
		s.put("created_at", time(status.createdAt));
		s.put("text", status.text);
		s.put("comments_count", String.valueOf(status.comments.size()));
		s.put("thumbnail_pic", picture(state, status));
		s.put("original_pic", picture(state, status));
		List<Object> annotations = new ArrayList<Object>();
		if (status.poiId != null) {
			Map<String, Object> annotation = new LinkedHashMap<String, Object>();
			annotation.put("place", place(status));
			annotations.add(annotation);
		}
		s.put("annotations", annotations);
		Map<String, Object> user = person(state, status.user);
		user.put("profile_image_url", state.imageUrl(status.user.avatar));
		user.put("avatar_large", state.imageUrl(status.user.avatar));
		s.put("user", user);
		return s;
	}

	private static Map<String, Object> place(State.Status status) {
		Map<String, Object> place = new LinkedHashMap<String, Object>();
		place.put("poiid", status.poiId);
		place.put("title", status.poiTitle);
		return place;
	}

	/** MeFriend's and FindFriends' common fields. */
	private static Map<String, Object> person(State state, State.User user) {
		Profiles.Profile profile = state.profiles.profile(user);
		Map<String, Object> p = new LinkedHashMap<String, Object>();
		p.put("id", String.valueOf(user.id));
		p.put("name", user.nick);
		p.put("avatar", state.imageUrl(user.avatar));
		p.put("description", profile.description);
		p.put("location", profile.location);
		p.put("gender", user.gender);
		p.put("age", age(user));
		return p;
	}

	/** FindFriends. */
	private static Map<String, Object> found(State state, State.User viewer, State.User user) {
		Profiles.Profile profile = state.profiles.profile(user);
		Map<String, Object> p = person(state, user);
		p.put("constellation", constellation(user));
		p.put("city", profile.city);
		p.put("province", profile.province);
		p.put("relation_ship", profile.relationship);
		p.put("encounter_count", String.valueOf(metAt(state, viewer, user).size()));
		p.put("encounter_text", "");
		return p;
	}

	private static Map<String, Object> badge(State state, Profiles.Badge badge) {
		Map<String, Object> b = new LinkedHashMap<String, Object>();
		b.put("id", badge.id);
		b.put("name", badge.name);
		b.put("pic", state.imageUrl(badge.picture));
		return b;
	}

	/** The others who posted where user posted, most statuses there first. */
	private static List<Object> passers(State state, State.User user) {
		List<State.User> others = new ArrayList<State.User>();
		Map<State.User, List<State.Status>> met = new LinkedHashMap<State.User, List<State.Status>>();
		for (State.User other : state.users()) {
			List<State.Status> at = other == user ? new ArrayList<State.Status>() : metAt(state, user, other);
			if (!at.isEmpty()) {
				others.add(other);
				met.put(other, at);
			}
		}
		others.sort((a, b) -> Integer.compare(met.get(b).size(), met.get(a).size()));
		List<Object> list = new ArrayList<Object>();
		for (State.User other : others) {
			State.Status last = met.get(other).get(0);
			Map<String, Object> p = person(state, other);
			p.put("constellation", constellation(other));
			p.put("created_at", time(last.createdAt));
			p.put("text", last.text);
			p.put("thumbnail_pic", picture(state, last));
			p.put("poiid", last.poiId);
			p.put("poi_title", last.poiTitle);
			p.put("distance", "");
			p.put("count", String.valueOf(met.get(other).size()));
			list.add(p);
		}
		return list;
	}

	/** other's statuses, newest first, at the places where me posted too. */
	private static List<State.Status> metAt(State state, State.User me, State.User other) {
		List<String> places = new ArrayList<String>();
		for (State.Status status : statusesOf(state, me)) {
			if (status.poiId != null) {
				places.add(status.poiId);
			}
		}
		List<State.Status> list = new ArrayList<State.Status>();
		for (State.Status status : statusesOf(state, other)) {
			if (me != other && status.poiId != null && places.contains(status.poiId)) {
				list.add(status);
			}
		}
		return list;
	}

	/** The user's statuses, newest first. */
	private static List<State.Status> statusesOf(State state, State.User user) {
		List<State.Status> list = new ArrayList<State.Status>();
		for (State.Status status : state.statuses()) {
			if (status.user == user) {
				list.add(status);
			}
		}
		return list;
	}

	/** A page of num items from offset, under key, with "havenextpage" and "total_number". */
	private static Map<String, Object> page(Request req, String key, List<Object> all) throws RpcException {
		int num = number(req.param("num", "20"));
		int offset = number(req.param("offset", "0"));
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put(key, new ArrayList<Object>(all.subList(Math.min(offset, all.size()), Math.min(offset + num, all.size()))));
		data.put("havenextpage", offset + num < all.size());
		data.put("total_number", all.size());
		return data;
	}

	private static State.User user(Request req, String param) throws RpcException {
		String id = req.required(param);
		State.User user = id.matches("\\d{1,18}") ? req.state.user(Long.parseLong(id)) : null;
		if (user == null) {
			throw new RpcException("user not found");
		}
		return user;
	}

	private static Request.Part file(Request req) throws RpcException {
		Request.Part part = req.files.get("File");
		if (part == null || part.data.length == 0) {
			throw new RpcException("no picture sent");
		}
		return part;
	}

	private static Map<String, Object> state(String value) {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("state", value);
		return data;
	}

	private static String picture(State state, State.Status status) {
		return status.picture == null ? "" : state.imageUrl(status.picture);
	}

	private static String age(State.User user) {
		return user.birthday == null ? "" : String.valueOf(Period.between(LocalDate.parse(user.birthday), LocalDate.now()).getYears());
	}

	private static String constellation(State.User user) {
		return user.birthday == null ? "" : UserCommands.constellation(LocalDate.parse(user.birthday));
	}

	private static String time(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
	}

	private static int number(String text) throws RpcException {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			throw new RpcException("not a number: " + text);
		}
	}
}
