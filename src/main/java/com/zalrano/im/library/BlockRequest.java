/*
 * IQ that asks the server to block one user, placing the JID given at construction, escaped, in a
 * single item of a urn:xmpp:blocking block element.
 */
package com.zalrano.im.library;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

public final class BlockRequest extends IQ {
	
	private String userJid;
	
	public BlockRequest(String jId) {
		this.userJid  = jId;
	}
	
	public final String getChildElementXML() {
		StringBuffer  sb = new StringBuffer();
		sb.append("<block xmlns=\"urn:xmpp:blocking\">");
		sb.append("<item jid=\"").append(StringUtils.escapeForXML(userJid)).append("\"/>");
		sb.append("</block>");
		return sb.toString();
	}
	
}
