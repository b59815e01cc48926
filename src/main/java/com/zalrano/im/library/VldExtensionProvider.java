/*
 * Smack extension provider that reads everything inside a vld element into a VldExtension, one
 * ParsedElement per start tag. parseExtension starts on the vld start tag and advances with next()
 * until the matching vld end tag, leaving the parser there. Nesting is flattened, because every
 * start tag is recorded by its name regardless of depth.
 */
package com.zalrano.im.library;

import com.zalrano.util.Logger;

import java.io.IOException;
import java.util.HashMap;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses the child elements of a "vld" packet extension into a {@link VldExtension}.
 */
public final class VldExtensionProvider implements PacketExtensionProvider {

	private final String logTag = "IMpacketExtensionProvider";
	private final String elementName = "vld";

	/**
	 * Returns null, not an empty map, when the tag has no attributes.
	 */
	private static HashMap parseAttributes(final XmlPullParser parser) {
		HashMap attributes = null;
		int attrCount = parser.getAttributeCount();
		if (attrCount > 0) {
			attributes = new HashMap();
			for (int x = 0; x < attrCount; x++) {
				attributes.put(parser.getAttributeName(x),
						parser.getAttributeValue(x));
			}
		}
		return attributes;
	}

	@Override
	public final PacketExtension parseExtension(final XmlPullParser parser)
			throws IOException, XmlPullParserException {
		VldExtension msgEx = new VldExtension();
		boolean done = false;
		int eventType = 0;
		while (!done) {
			eventType = parser.next();
			if (eventType == XmlPullParser.START_TAG) {
				String name = parser.getName();
				Logger.info(logTag, "name: " + name);
				HashMap attributes = parseAttributes(parser);
				// Self-closing tags get empty-string text.
				if (parser.isEmptyElementTag()) {
					msgEx.addElement(name, new ParsedElement(name, "",
							attributes));
				} else {
					Logger.info(logTag, "parser.getAttributeCount() : "+parser.getAttributeCount()+" name: " + name);
					// Only text that comes directly after the start tag is kept. If the next event
					// is anything else, nothing is recorded for this element, and the loop does
					// not look at that consumed event again.
					eventType = parser.next();
					if (eventType == XmlPullParser.TEXT) {
						String value = parser.getText();
						msgEx.addElement(name, new ParsedElement(name,
								value, attributes));
					}
				}
			} else if (eventType == XmlPullParser.END_TAG) {
				String name = parser.getName();
				// Only the closing vld tag ends the loop; end tags of child elements are passed
				// over.
				if (name.equals(elementName)) {
					done = true;
				}
			}
		}
		return msgEx;
	}

}
