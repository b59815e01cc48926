/*
 * A TextView that turns registered keywords into clickable spans. addKeyword collects distinct
 * keywords; linkify finds each in the given text, starting after the end of the last span
 * recorded, stores the ranges in links and applies them before setting the text. Taps reach the
 * listener once setOnTextLinkClickListener has installed LinkMovementMethod.
 */
package com.zalrano.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class LinkEnabledTextView extends TextView {

	TextLinkClickListener listener;
	Pattern mentionPattern = Pattern.compile("(@[a-zA-Z0-9_]+)");
	Pattern hashtagPattern = Pattern.compile("(#[a-zA-Z0-9_-]+)");
	Pattern urlPattern = Pattern
			.compile("([Hh][tT][tT][pP][sS]?:\\/\\/[^ ,'\">\\]\\)]*[^\\. ,'\">\\]\\)])");
	private ArrayList links = new ArrayList();

	private ArrayList keywords = new ArrayList();

	public LinkEnabledTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void clear() {
		this.setText("");

		if (links != null)
			links.clear();
		if (keywords != null)
			keywords.clear();

	}

	/**
	 * Keywords are found in the order they were added, and each search starts after the previous
	 * span, so with keywords "b" then "a" on the text "ab", "b" is linked at 1..2 and "a" is not
	 * found. Spans already in links are applied again.
	 */
	public final void linkify(CharSequence charsequence) {
		SpannableString ss = new SpannableString(charsequence);

		for (int i = 0; i < keywords.size(); i++) {
			ArrayList resultlinks = links;
			String keyword = (String) keywords.get(i);
			String s = ss.subSequence(0, ss.length()).toString();
			int start = -1;
			if (resultlinks.size() > 0) {
				// search after the end of the previous link
				LinkSpanInfo lastlinkSpanInfo = (LinkSpanInfo) resultlinks
						.get(-1 + resultlinks.size());
				start = s.indexOf(keyword, lastlinkSpanInfo.end);
				
				Logger.info("LinkEnabledTextView",
						String.valueOf(lastlinkSpanInfo.end));
			} else {
				start = s.indexOf(keyword);
			}

			if (start >= 0) {
				int end = start + keyword.length();
				LinkSpanInfo linkSpanInfo = new LinkSpanInfo(this);
				linkSpanInfo.text = ss.subSequence(start, end);
				linkSpanInfo.span = new InternalURLSpan(this,
						linkSpanInfo.text.toString());
				linkSpanInfo.start = start;
				linkSpanInfo.end = end;
				resultlinks.add(linkSpanInfo);
			}
		}

		for (int k = 0; k < links.size(); k++) {
			LinkSpanInfo linkSpanInfo = (LinkSpanInfo) links.get(k);
			ss.setSpan(linkSpanInfo.span, linkSpanInfo.start, linkSpanInfo.end,
					33);
		}

		setText(ss);
	}

	/**
	 * The linked keywords take taps from here on, and each tap goes to listener.
	 */
	public final void setOnTextLinkClickListener(TextLinkClickListener listener) {
		this.listener = listener;
		setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Null and empty strings are ignored, and an exact, case-sensitive match with a stored keyword
	 * is not added twice.
	 */
	public final void addKeyword(String s) {
		boolean flag;
		flag = false;
		if (s == null)
			return;
		if (s.length() <= 0)
			return;
		for (int i = 0; i < keywords.size(); i++) {
			if (((String) keywords.get(i)).compareTo(s) == 0) {
				flag = true;
				break;
			}
		}
		if (!flag)
			keywords.add(s);
		return;
	}

	/**
	 * Holds the matched text in url; onClick calls the owner's listener with no arguments.
	 */
	public static class InternalURLSpan extends ClickableSpan {

		final LinkEnabledTextView owner;

		private String url;

		public InternalURLSpan(LinkEnabledTextView linkenabledtextview, String s ) {
			super();
			owner = linkenabledtextview;

			url = s;
		}

		@Override
		public void onClick(View view) {
			owner.listener.onLinkClick();

		}

		@Override
		public void updateDrawState(TextPaint textPaint) {
			super.updateDrawState(textPaint);
			// Removes the underline that the default link style draws.
			textPaint.setUnderlineText(false);
		}

	}
}
