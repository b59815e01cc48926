/*
 * Stand-in for the app's JSON-RPC server, written from the app's callers (see StubServer).
 * Requests as built by ZalranoJsonClient; replies as read by UnreadMessagesCallback,
 * ChatImageUploadListener, CommentsToMeCallback (MessageDataStructureComments, its status and
 * reply_comment, CommonDataStructureUser); UserDetailCallback's user_userdetail is MeCommands'.
 * The chat itself runs over the local prosody (see Prosody).
 */
package com.zalrano.stub;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Commands of the message area: unread counts, the comments to the user, a user's profile for a
 * chat, and chat pictures; and, at each login, the user's XMPP account (login name: the user id,
 * password: imdata's).
 */
public final class MessageCommands {

	private MessageCommands() {
	}

	/** After UserCommands.register: the login it registered also makes the XMPP account. */
	public static void register(Registry registry) {
		final Command login = registry.find("user_loginsina");
		registry.addOpen("user_loginsina", req -> {
			Object data = login.run(req);
			Object id = ((Map<?, ?>) data).get("user_id");
			Prosody.register(String.valueOf(id), req.state.user(((Number) id).longValue()).imPassword);
			return data;
		});
		registry.add("message_unreadmessage", MessageCommands::unreadMessages);
		registry.add("event_commenttome", MessageCommands::commentsToMe);
		registry.add("im_upload", MessageCommands::upload);
	}

	/** Param uid (the session's user). Counts of new comments ("sina") and friend requests. */
	static Object unreadMessages(Request req) throws RpcException {
		String uid = req.param("uid");
		if (uid != null && !uid.equals(String.valueOf(req.user.id))) {
			throw new RpcException("uid does not match the session");
		}
		int fresh = 0;
		for (Object[] c : commentsTo(req.state, req.user)) {
			if (((State.Comment) c[1]).id > req.user.seenComment) {
				fresh++;
			}
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("sina", fresh);
		data.put("friendrequest", req.user.friendRequests);
		return data;
	}

	/**
	 * Params num, offset. Others' comments on the user's statuses and their replies to the user's
	 * comments, newest first; "data" is the array. The first page marks them seen.
	 */
	static Object commentsToMe(Request req) throws RpcException {
		int num = Integer.parseInt(req.param("num", "10"));
		int offset = Integer.parseInt(req.param("offset", "0"));
		List<Object[]> all = commentsTo(req.state, req.user);
		all.sort((a, b) -> Long.compare(((State.Comment) b[1]).id, ((State.Comment) a[1]).id));
		List<Object> page = new ArrayList<Object>();
		for (int i = offset; i < all.size() && i < offset + num; i++) {
			page.add(comment(req.state, (State.Status) all.get(i)[0], (State.Comment) all.get(i)[1]));
		}
		if (offset == 0 && !all.isEmpty()) {
			req.user.seenComment = Math.max(req.user.seenComment, ((State.Comment) all.get(0)[1]).id);
		}
		return page;
	}

	/** Pairs of status and comment. */
	private static List<Object[]> commentsTo(State state, State.User me) {
		List<Object[]> found = new ArrayList<Object[]>();
		for (State.Status status : state.statuses()) {
			for (State.Comment comment : status.comments) {
				boolean mine = status.user == me || comment.replyTo != null && comment.replyTo.user == me;
				if (mine && comment.user != me) {
					found.add(new Object[] { status, comment });
				}
			}
		}
		return found;
	}

	private static Map<String, Object> comment(State state, State.Status status, State.Comment comment) {
		Map<String, Object> c = new LinkedHashMap<String, Object>();
		c.put("id", String.valueOf(comment.id));
		c.put("created_at", time(comment.createdAt));
		c.put("text", comment.text);
		c.put("user", user(state, comment.user));
		Map<String, Object> s = new LinkedHashMap<String, Object>();
		s.put("id", String.valueOf(status.id));
		s.put("text", status.text);
		s.put("created_at", time(status.createdAt));
		s.put("original_pic", status.picture == null ? "" : state.imageUrl(status.picture));
		s.put("user", user(state, status.user));
		c.put("status", s);
		Map<String, Object> answered = new LinkedHashMap<String, Object>();
		if (comment.replyTo != null) {
			answered.put("id", String.valueOf(comment.replyTo.id));
			answered.put("text", comment.replyTo.text);
		}
		c.put("reply_comment", answered);
		return c;
	}

	private static Map<String, Object> user(State state, State.User u) {
		Map<String, Object> user = new LinkedHashMap<String, Object>();
		user.put("id", String.valueOf(u.id));
		user.put("name", u.nick);
		user.put("avatar_url", state.imageUrl(u.avatar));
		user.put("profile_image_url", state.imageUrl(u.avatar));
		user.put("gender", u.gender);
		LocalDate birthday = u.birthday == null ? null : LocalDate.parse(u.birthday);
		user.put("age", birthday == null ? "" : String.valueOf(Period.between(birthday, LocalDate.now()).getYears()));
		user.put("constellation", birthday == null ? "" : UserCommands.constellation(birthday));
		return user;
	}

	/** Multipart with the picture as "File"; the reply's "url" serves it back. */
	static Object upload(Request req) throws RpcException {
		Request.Part file = req.files.get("File");
		if (file == null || file.data.length == 0) {
			throw new RpcException("no picture");
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("url", req.state.imageUrl(req.state.putImage(file)));
		return data;
	}

	private static String time(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
	}
}
