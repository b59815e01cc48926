/*
 * Holds one link span's range, span object and text for a LinkEnabledTextView.
 */
package com.zalrano.util;

final class LinkSpanInfo {

	int start;
	int end;
	LinkEnabledTextView.InternalURLSpan span;
	CharSequence text;
	final LinkEnabledTextView view;
	LinkSpanInfo(LinkEnabledTextView linkenabledtextview) {
		this.view = linkenabledtextview;
	}
}
