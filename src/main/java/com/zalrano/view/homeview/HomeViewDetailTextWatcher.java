/*
 * Caps the reply input at 140 by measured text width and keeps the input layout, remaining count
 * and send button in step. beforeTextChanged saves the pre-edit text and a cursor index in the
 * activity. afterTextChanged then either restores them when the edit goes over the cap, or accepts
 * the edit.
 */
package com.zalrano.view.homeview;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalrano.elingdi.activity.R;
import com.zalrano.emotion.input.SmileyParser;
import com.zalrano.util.AndroidUtil;
import com.zalrano.util.Logger;

final class HomeViewDetailTextWatcher implements TextWatcher {

	final HomeViewDetailActivity activity;

	HomeViewDetailTextWatcher(HomeViewDetailActivity homeViewDetailActivity) {
		activity = homeViewDetailActivity;
	}

	public final void afterTextChanged(Editable editable) {
		// AndroidUtil.getTextWidth measures the new text; above 140 the whole edit is discarded,
		// not trimmed.
		if (AndroidUtil.getTextWidth(editable.toString()) > 140 - 0) {
			Logger.debug(
					activity.logTag,
					"\t too many input ,restore it to last state ..."
							+ "\n\t _oldText = " + this.activity.previousText
							+ "\t _beforeChangedCursorIndex = "
							+ this.activity.previousCursor);
			this.activity.editText.setText(SmileyParser.getInstance()
					.addSmileySpans(this.activity.previousText));
			// The cursor is restored only if the saved index lies between 0 and the restored text
			// length; a saved -1 is skipped.
			if (this.activity.previousCursor >= 0
					&& this.activity.previousCursor <= this.activity.editText
							.getText().length()) {
				Logger.info(this.activity.logTag,
						"\t retore edittext selection ...");
				this.activity.editText
						.setSelection(this.activity.previousCursor);
			} else {
				Logger.info(this.activity.logTag,
						"\t cannot restore edittext selection ...");
			}
		} else {
			Logger.info(this.activity.logTag,
					"\t input is accepted ,set watcher textview ...");
			if (this.activity.editText.getLineCount() >= 3) {
				this.activity.changeBottomInoutWatcherModel(true);//3行以上，更改布局为超过两行的布局
				double width=AndroidUtil.getTextWidth(this.activity.editText.getText().toString());
				// The remaining count is 140 minus the measured width, truncated: a width of 120.5
				// shows 19.
				this.activity.restWordsView.setText(String.valueOf((int) (140 - width)));
			} else {
				this.activity.changeBottomInoutWatcherModel(false);//3行以内，更改布局为没有超过两行的布局
			}

			// The send button gets the active background and is clickable only for non-empty text;
			// empty text gets the locked background and is not clickable.
			if (this.activity.editText.getText().toString().length() > 0) {
				this.activity.entranceView.findViewById(
						R.id.emotion_input_entrance_send_btn)
						.setBackgroundResource(
								R.drawable.message_chatlog_sendbtn_bg);
				this.activity.entranceView.findViewById(
						R.id.emotion_input_entrance_send_btn).setClickable(
						true);
			} else {
				this.activity.entranceView.findViewById(
						R.id.emotion_input_entrance_send_btn)
						.setBackgroundResource(
								R.drawable.message_sendbtn_locked_bg);
				this.activity.entranceView.findViewById(
						R.id.emotion_input_entrance_send_btn).setClickable(
						false);
			}
		}

	}

	public final void beforeTextChanged(CharSequence charSequence, int paramInt1, int paramInt2,
			int paramInt3) {
		this.activity.previousText = charSequence.toString();
		// Stores one less than the selection end: a cursor after the 10th character is saved as 9,
		// and a cursor at 0 as -1.
		this.activity.previousCursor = this.activity.editText
				.getSelectionEnd() - 1;
	}

	public final void onTextChanged(CharSequence charSequence, int paramInt1, int paramInt2,
			int paramInt3) {
	}
}
