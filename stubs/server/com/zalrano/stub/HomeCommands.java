/*
 * Stand-in for the app's JSON-RPC server, written from the app's callers (see StubServer).
 * Requests as built by ZalranoJsonClient (getNearbyTimeline, getEventDetail, getCommentList,
 * createComment, replyComment, deleteComment); replies as read by HomeViewModel's Nearby*Handlers,
 * HomeViewDetailModel's listeners and the library/homeview and library/exploration classes.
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
 * Commands of the Home tab: the nearby feed, a status's detail and its comments.
 */
public final class HomeCommands {

	private HomeCommands() {
	}

	public static void register(Registry registry) {
		registry.add("event_getnearbytimeline", HomeCommands::nearbyTimeline);
		registry.add("event_eventdetail", HomeCommands::eventDetail);
		registry.add("event_commentlist", HomeCommands::commentList);
		registry.add("event_createcomment", HomeCommands::createComment);
		registry.add("event_replycomment", HomeCommands::replyComment);
		registry.add("event_deletecomment", HomeCommands::deleteComment);
	}

	/**
	 * Params lat, lon, gender (a, f or m), num, offset, endtime. The statuses of the given gender,
	 * newest first, posted no later than endtime (epoch seconds; empty on a refresh, which anchors
	 * the pages to now). lat, lon and endtime come back so that the next pages keep the anchor.
	 */
	static Object nearbyTimeline(Request req) throws RpcException {
		double lat = number(req.required("lat"));
		double lon = number(req.required("lon"));
		String gender = req.param("gender", "a");
		int num = (int) number(req.param("num", "24"));
		int offset = (int) number(req.param("offset", "0"));
		String endTime = req.param("endtime", "");
		long end = endTime.isEmpty() ? System.currentTimeMillis() / 1000 : (long) number(endTime);
		List<Object> page = new ArrayList<Object>();
		int total = 0;
		for (State.Status status : req.state.statuses()) {
			if (status.createdAt / 1000 <= end && ("a".equals(gender) || gender.equals(status.user.gender))) {
				if (total >= offset && total < offset + num) {
					page.add(feedStatus(req.state, status, lat, lon));
				}
				total++;
			}
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("statuses", page);
		data.put("ads", new ArrayList<Object>(req.state.ads));
		data.put("havenextpage", offset + num < total);
		data.put("total_number", total);
		data.put("lat", req.param("lat"));
		data.put("lon", req.param("lon"));
		data.put("starttime", req.param("starttime", ""));
		data.put("endtime", String.valueOf(end));
		return data;
	}

	/** Param id. The status, and the first page (10) of its comments as "commentlist". */
	static Object eventDetail(Request req) throws RpcException {
		State.Status status = status(req);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("eventdetail", detail(req.state, status));
		data.put("commentlist", comments(req.state, status, 10, 0));
		return data;
	}

	/** Params id, num, offset. Comments newest first. */
	static Object commentList(Request req) throws RpcException {
		return comments(req.state, status(req), (int) number(req.param("num", "10")),
				(int) number(req.param("offset", "0")));
	}

	/** Params id, comment. The new comment. */
	static Object createComment(Request req) throws RpcException {
		return comment(req.state, req.state.addComment(status(req), req.user, req.required("comment")));
	}

	/** Params id (the status), cid (the comment answered), comment. The new comment. */
	static Object replyComment(Request req) throws RpcException {
		State.Status status = status(req);
		State.Comment answered = find(status, req.required("cid"));
		if (answered == null) {
			throw new RpcException("comment not found");
		}
		State.Comment reply = req.state.addComment(status, req.user, req.required("comment"));
		reply.replyTo = answered;
		return comment(req.state, reply);
	}

	/** Param cid. Its author or the status's poster may delete a comment. */
	static Object deleteComment(Request req) throws RpcException {
		String cid = req.required("cid");
		for (State.Status status : req.state.statuses()) {
			State.Comment comment = find(status, cid);
			if (comment != null) {
				if (comment.user != req.user && status.user != req.user) {
					throw new RpcException("you may not delete this comment");
				}
				status.comments.remove(comment);
				return new LinkedHashMap<String, Object>();
			}
		}
		throw new RpcException("comment not found");
	}

	private static State.Status status(Request req) throws RpcException {
		String id = req.required("id");
		State.Status status = id.matches("\\d{1,18}") ? req.state.status(Long.parseLong(id)) : null;
		if (status == null) {
			throw new RpcException("status not found");
		}
		return status;
	}

	private static State.Comment find(State.Status status, String cid) {
		for (State.Comment comment : status.comments) {
			if (String.valueOf(comment.id).equals(cid.trim())) {
				return comment;
			}
		}
		return null;
	}

	/** Read by HomeViewDataStructureStatuses and HomeViewDataStructureUser. */
	private static Map<String, Object> feedStatus(State state, State.Status status, double lat, double lon) {
		Map<String, Object> s = new LinkedHashMap<String, Object>();
		s.put("id", String.valueOf(status.id));
		s.put("distance", distance(lat, lon, status.lat, status.lon));
		s.put("created_at", time(status.createdAt));
		s.put("text", status.text);
		s.put("thumbnail_pic", status.picture == null ? "" : state.imageUrl(status.picture));
		s.put("original_pic", status.picture == null ? "" : state.imageUrl(status.picture));
		State.User u = status.user;
		Map<String, Object> user = user(state, u);
		user.put("avatar_large", state.imageUrl(u.avatar));
		LocalDate birthday = u.birthday == null ? null : LocalDate.parse(u.birthday);
		user.put("age", birthday == null ? "" : String.valueOf(Period.between(birthday, LocalDate.now()).getYears()));
		user.put("constellation", birthday == null ? "" : UserCommands.constellation(birthday));
		user.put("verified", "false");
		user.put("description", "");
		user.put("encounter_count", "0");
		user.put("bgpic", "0");
		s.put("user", user);
		s.put("annotations", annotations(status));
		return s;
	}

	/** Read by EventDetail, HomeViewReplyUser, HomeViewDetailAnnotations and HomeViewDetailRetweet. */
	private static Map<String, Object> detail(State state, State.Status status) {
		Map<String, Object> s = new LinkedHashMap<String, Object>();
		s.put("id", String.valueOf(status.id));
		s.put("created_at", time(status.createdAt));
		s.put("text", status.text);
		s.put("comments_count", String.valueOf(status.comments.size()));
		s.put("thumbnail_pic", status.picture == null ? "" : state.imageUrl(status.picture));
		s.put("bmiddle_pic", status.picture == null ? "" : state.imageUrl(status.picture));
		s.put("original_pic", status.picture == null ? "" : state.imageUrl(status.picture));
		s.put("geo", "");
		s.put("verified", "false");
		s.put("user", user(state, status.user));
		s.put("annotations", annotations(status));
		if (status.retweet != null) {
			s.put("retweeted_status", detail(state, status.retweet));
		}
		return s;
	}

	/** Read by FetchRepliesListener and HomeViewDetailModel.assembleData. */
	private static Map<String, Object> comments(State state, State.Status status, int num, int offset) {
		List<Object> page = new ArrayList<Object>();
		List<State.Comment> all = status.comments;
		for (int i = all.size() - 1 - offset; i >= 0 && i > all.size() - 1 - offset - num; i--) {
			page.add(comment(state, all.get(i)));
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("comments", page);
		data.put("havenextpage", offset + num < all.size());
		data.put("total_number", String.valueOf(all.size()));
		return data;
	}

	/** Read by HomeViewReplyDataEventTalk. */
	private static Map<String, Object> comment(State state, State.Comment comment) {
		Map<String, Object> c = new LinkedHashMap<String, Object>();
		c.put("id", String.valueOf(comment.id));
		c.put("created_at", time(comment.createdAt));
		c.put("text", comment.text);
		c.put("user", user(state, comment.user));
		return c;
	}

	private static Map<String, Object> user(State state, State.User u) {
		Map<String, Object> user = new LinkedHashMap<String, Object>();
		user.put("id", String.valueOf(u.id));
		user.put("name", u.nick);
		user.put("profile_image_url", state.imageUrl(u.avatar));
		user.put("gender", u.gender);
		return user;
	}

	private static List<Object> annotations(State.Status status) {
		List<Object> annotations = new ArrayList<Object>();
		if (status.poiId != null) {
			Map<String, Object> place = new LinkedHashMap<String, Object>();
			place.put("poiid", status.poiId);
			place.put("title", status.poiTitle);
			place.put("type", "poi");
			place.put("lat", String.valueOf(status.lat));
			place.put("lon", String.valueOf(status.lon));
			Map<String, Object> annotation = new LinkedHashMap<String, Object>();
			annotation.put("place", place);
			annotations.add(annotation);
		}
		return annotations;
	}

	/** Great-circle distance as the app shows it: "350m", or "1.2km" from a kilometre on. */
	static String distance(double lat1, double lon1, double lat2, double lon2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
				+ Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
		long metres = Math.round(6371000 * 2 * Math.asin(Math.sqrt(a)));
		return metres < 1000 ? metres + "m" : String.format(Locale.ROOT, "%.1fkm", metres / 1000.0);
	}

	private static String time(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
	}

	private static double number(String text) throws RpcException {
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			throw new RpcException("not a number: " + text);
		}
	}
}
