/*
 * Holds the child elements of a parsed vld extension, keyed by element name, and can write them
 * back out as XML. VldExtensionProvider fills it through addElement. toXML walks a snapshot of the
 * names and rebuilds each child with its escaped attributes and text. Access to the map is
 * synchronized, and a second element with the same name replaces the first.
 */
package com.zalrano.im.library;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;

public final class VldExtension implements PacketExtension {

	private String elementName;
	private String namespace;
	/**
	 * Created on the first addElement call, so null means there are no children yet.
	 */
	private Map elements;

	public VldExtension() {
		this.elementName = "vld";
		this.namespace = "http://vld.sina.cn/p/msg";
	}

	private synchronized Collection getElementNames() {
		if (this.elements == null) {
			return Collections.emptySet();
		}

		// The map is copied before its keys are taken, so toXML iterates a snapshot that later
		// addElement calls cannot change. Because this is a HashMap, children may be written in a
		// different order from the one in which they were parsed.
		return Collections.unmodifiableSet(new HashMap(this.elements)
				.keySet());
	}

	public final synchronized ParsedElement getElement(String elementName) {
		return this.elements == null ? null : (ParsedElement) this.elements
				.get(elementName);
	}

	public final synchronized void addElement(String elementName,
			ParsedElement element) {
		if (this.elements == null) {
			this.elements = new HashMap();
		}
		this.elements.put(elementName, element);
	}

	public final String getElementName() {
		return this.elementName;
	}

	public final String getNamespace() {
		return this.namespace;
	}

	public final String toXML() {
		StringBuilder builder = new StringBuilder();
		builder.append("<").append(this.elementName).append(" xmlns=\"")
				.append(this.namespace).append("\">");
		for (Iterator localIterator = getElementNames().iterator(); localIterator
				.hasNext();) {
			String name = (String) localIterator.next();
			ParsedElement element = getElement(name);
			// A space always follows the name, even with no attributes. An element "body" with
			// text "a<b" becomes <body >a&lt;b</body>.
			builder.append("<").append(name).append(" ");
			HashMap attributes = (HashMap) element.getAttributes();
			// elements parsed without attributes carry no attribute map
			if (attributes != null) {
				Set attributeKeys = attributes.keySet();
				for (Iterator localIterator1 = attributeKeys.iterator(); localIterator1
						.hasNext();) {
					String key = (String) localIterator1.next();
					String value = (String) attributes.get(key);
					// Each attribute is followed by a space, so an element item with the single
					// attribute id=1 starts as <item id="1" >.
					builder.append(key).append("=\"").append(StringUtils.escapeForXML(value)).append("\" ");
				}
			}
			builder.append(">");
			builder.append(StringUtils.escapeForXML(element.getText()));
			builder.append("</").append(name).append(">");
		}
		builder.append("</").append(this.elementName).append(">");
		return builder.toString();
	}
}
