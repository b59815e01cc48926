package com.zalrano.im.library;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

public final class FriendApprovalRequest extends IQ {
	private String friendJid;

	public final void setFriendJid(final String friendJid) {
		this.friendJid = friendJid;
	}

	/**
	 * The friend's JID goes into the op text, escaped for XML. For example, "a&b" is sent as <op
	 * type="friend_approval">a&amp;b</op>.
	 */
	public final String getChildElementXML() {
		StringBuffer sb = new StringBuffer();
		sb.append("<vld xmlns=\"http://vld.sina.cn/p/msg\">");
		sb.append("<op type=\"friend_approval\">").append(StringUtils.escapeForXML(friendJid))
				.append("</op>");
		sb.append("</vld>");
		return sb.toString();
	}
}
