package com.zalrano.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Forwards clicks to the owning view's listener. The stored url is not passed on.
 */
public class LinkEnabledTextView$InternalURLSpan extends ClickableSpan {
	
	final LinkEnabledTextView owner;

	private String url;

	public LinkEnabledTextView$InternalURLSpan(LinkEnabledTextView linkenabledtextview, String s ) {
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
		// Removes only the underline; the rest of the link styling stays.
		textPaint.setUnderlineText(false);
	}

}
