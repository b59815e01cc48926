/*
 * Holds one child element read by VldExtensionProvider: its name, its text and its attribute map,
 * which is null when the element had no attributes.
 */
package com.zalrano.im.library;

import java.util.HashMap;

public final class ParsedElement {
	private HashMap attributes;
	private String text;
	private String elementName;

	public ParsedElement(String elementName, String text, HashMap attributes) {
		this.elementName = elementName;
		this.attributes = attributes;
		this.text = text;
	}

	public final HashMap getAttributes() {
		return attributes;
	}

	public final String getText() {
		return text;
	}
}
