/*
 * Keeps the feedback input starting with a fixed prefix and caps the width of the text after it at
 * 300 units from AndroidUtil.getTextWidth. It shares prefix, content and lastValidText with
 * FeedBackView: content is the text after the prefix and lastValidText the last accepted full
 * text, used to undo an over-long edit. After each accepted edit it writes the remaining width,
 * cut to its integer part, into watcherText.
 */
package com.zalrano.view.more;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalrano.util.AndroidUtil;
import com.zalrano.util.Logger;

final class FeedBackTextWatcher implements TextWatcher {

    final FeedBackView feedBackView;

    FeedBackTextWatcher(FeedBackView feedBackView) {
        this.feedBackView = feedBackView;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Deleting into the prefix restores prefix plus the last stored content.
        if (!s.toString().startsWith(this.feedBackView.prefix)) {
            this.feedBackView.inputEditText.setText(this.feedBackView.prefix + this.feedBackView.content);
        } else if (300.0d - AndroidUtil.getTextWidth(s.toString().substring(this.feedBackView.prefix.length())) < 0.0d) {
            this.feedBackView.inputEditText.setText(this.feedBackView.lastValidText);
        } else {
            this.feedBackView.lastValidText = this.feedBackView.inputEditText.getText().toString();
            String stringBuffer = this.feedBackView.inputEditText.getText().toString();
            if (stringBuffer.startsWith(this.feedBackView.prefix)) {
                this.feedBackView.content = stringBuffer.substring(this.feedBackView.prefix.length(), stringBuffer.length());
            } else {
                stringBuffer = this.feedBackView.prefix + this.feedBackView.content;
                this.feedBackView.inputEditText.setText(stringBuffer);
                this.feedBackView.inputEditText.setSelection(stringBuffer.length());
            }
            if (!(300.0d - AndroidUtil.getTextWidth(this.feedBackView.content) < 0.0d)) {
                // The remaining width is measured on the full text including the prefix.
                String d = String.valueOf(300.0d - AndroidUtil.getTextWidth(stringBuffer));
                try {
                    // Keeps only the digits before the decimal point, e.g. 300 - 120.75 gives
                    // "179.25", shown as "179".
                    this.feedBackView.watcherText.setText(d.substring(0, d.indexOf(".")));
                } catch (Exception e) {
                    // A value without a decimal point makes substring throw, so the full string is
                    // shown instead.
                    this.feedBackView.watcherText.setText(d);
                }
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Logger.debug("FeedBackView", "beforeTextChanged");
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
