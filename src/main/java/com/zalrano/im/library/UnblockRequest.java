/*
 * IQ that asks the server to lift a block on one user, the counterpart of BlockRequest, sending
 * the given JID escaped in a single unblock item.
 */
package com.zalrano.im.library;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

public final class UnblockRequest extends IQ {
	
	private String userJid;
	
	public UnblockRequest(String jId) {
		this.userJid  = jId;
	}
	
	public final String getChildElementXML() {
		StringBuffer  sb = new StringBuffer();
		sb.append("<unblock xmlns=\"urn:xmpp:blocking\">");
		sb.append("<item jid=\"").append(StringUtils.escapeForXML(userJid)).append("\"/>");
		sb.append("</unblock>");
		return sb.toString();
	}
	
}
