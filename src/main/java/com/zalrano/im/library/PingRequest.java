/*
 * IQ whose only content is a vld element holding an empty op of type m_ping; it carries no other
 * data.
 */
package com.zalrano.im.library;

import org.jivesoftware.smack.packet.IQ;

public final class PingRequest extends IQ {

	private String opType = "m_ping";

	public final String getChildElementXML() {
		StringBuffer sb = new StringBuffer();
		sb.append("<vld xmlns=\"http://vld.sina.cn/p/msg\">");
		sb.append("<op type=\"").append(opType).append("\"></op>");
		sb.append("</vld>");
		return sb.toString();
	}
}
