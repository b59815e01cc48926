/*
 * Stand-in for the app's JSON-RPC server, written from the app's callers (see StubServer).
 * Requests as built by ZalranoJsonClient; replies as read by UnreadMessagesCallback and
 * ChatImageUploadListener. The chat itself runs over the local prosody (see Prosody).
 */
package com.zalrano.stub;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Commands of the message area: unread counts and chat pictures; and, at each login, the user's
 * XMPP account (login name: the user id, password: imdata's).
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
		registry.add("im_upload", MessageCommands::upload);
	}

	/** Param uid (the session's user). Counts of new comments ("sina") and friend requests. */
	static Object unreadMessages(Request req) throws RpcException {
		String uid = req.param("uid");
		if (uid != null && !uid.equals(String.valueOf(req.user.id))) {
			throw new RpcException("uid does not match the session");
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("sina", req.user.newComments);
		data.put("friendrequest", req.user.friendRequests);
		return data;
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
}
