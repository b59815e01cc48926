/*
 * Builds a receipt IQ for one message. The four setters fill fields that getChildElementXML
 * escapes for XML and joins with commas into an op of type m_ack inside a vld element. Set the
 * fields before the packet is serialized.
 */
package com.zalrano.im.library;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

/**
 * AckRequest.
 * 消息回执的IQ包，内容为 message_id,sender_id,receiver_id,status。
 */
public final class AckRequest extends IQ {
	private String messageId;
	private String senderId;
	private String receiverId;
	private String status;

	private String ackType = "m_ack";

	
	public final void setMessageId(final String i_messageId) {
		this.messageId = i_messageId;
	}

	public final void setSenderId(final String senderId) {
		this.senderId = senderId;
	}

	public final void setReceiverId(final String receiverId) {
		this.receiverId = receiverId;
	}

	public final void setStatus(final String status) {
		this.status = status;
	}

	@Override
	public final String getChildElementXML() {
		StringBuffer sb = new StringBuffer();
		sb.append("<vld xmlns=\"http://vld.sina.cn/p/msg\">");
		// The values are joined in a fixed order: message id, sender, receiver, status. For
		// example, id 5, sender a, receiver b and status 1 give <op type="m_ack">5,a,b,1</op>.
		sb.append("<op type=\"").append(ackType).append("\">")
		.append(StringUtils.escapeForXML(messageId)).append(",")
		.append(StringUtils.escapeForXML(senderId)).append(",")
		.append(StringUtils.escapeForXML(receiverId)).append(",")
		.append(StringUtils.escapeForXML(status))
		.append("</op>");
		sb.append("</vld>");
		return sb.toString();
	}

}
