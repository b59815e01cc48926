/*
 * IQ that reports a count in a vld op of type unreads. setUnreadCount supplies the number, which
 * is 0 if never set; for example, 3 gives <op type="unreads">3</op>.
 */
package com.zalrano.im.library;

import org.jivesoftware.smack.packet.IQ;

public final class UnreadsRequest extends IQ {

	private int unreadCount;

	public final void setUnreadCount(final int i_unreadCount) {
		this.unreadCount = i_unreadCount;
	}

	public final String getChildElementXML() {
		StringBuffer sb = new StringBuffer();
		sb.append("<vld xmlns=\"http://vld.sina.cn/p/msg\">");
		sb.append("<op type=\"unreads\">").append(unreadCount).append("</op>");
		sb.append("</vld>");
		return sb.toString();
	}
}
