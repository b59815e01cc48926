/*
 * Caps the reply text at 140 width units, as measured by AndroidUtil.getTextWidth, and shows the
 * remaining count. beforeTextChanged saves the old text and cursor into the activity.
 * afterTextChanged then either accepts the change or puts that saved state back.
 */
package com.zalrano.view.homeview;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalrano.emotion.input.SmileyParser;
import com.zalrano.util.AndroidUtil;
import com.zalrano.util.Logger;

final class CommentTextWatcher implements TextWatcher {
	
	final HomeViewReplyEditActivity activity;

	CommentTextWatcher(final HomeViewReplyEditActivity act){
		activity = act;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		boolean IsOverLength = true;
		// Example: text with width 150 gives -10, so the edit is rejected. Width 127.5 gives 12.5,
		// so the edit is kept.
		double inputCount = 140.0 - AndroidUtil.getTextWidth(s.toString());
		if (inputCount < 0) {
		} else {
			IsOverLength = false;
		}

		if (IsOverLength) {
			Logger.debug(activity.tag, "	 too many input ,restore it to last state ..." +
					"\n	 _oldText = " + activity.replyTo + "	 _beforeChangedCursorIndex = " + activity.replyFlag);
			// Rejection puts back the text captured in beforeTextChanged, with smiley spans added
			// again. The saved cursor is restored only if it lies within the new length.
			activity.editText.setText(SmileyParser.getInstance().addSmileySpans(activity.replyTo));
			if (activity.replyFlag >= 0 && activity.replyFlag <= activity.editText.getText().length()) {
				Logger.info(activity.tag, "	 retore edittext selection ...");
				activity.editText.setSelection(activity.replyFlag);
			}else{
				Logger.info(activity.tag, "	 cannot restore edittext selection ...");
			}
		} else {
			Logger.info(activity.tag, "	 input is accepted ,set watcher textview ...");
			String inputCountString = String.valueOf(140.0 - AndroidUtil.getTextWidth(activity.editText.getText().toString()));
			try {
				// The double is shown with its fraction cut off, so "12.5" displays as "12". If
				// there is no '.', substring throws and the whole string is shown instead.
				activity.restWordsView.setText(inputCountString.substring(0, inputCountString.indexOf(".")));
			} catch (Exception e) {
				activity.restWordsView.setText(inputCountString);
			}
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		Logger.debug(activity.tag, "beforeTextChanged");
		activity.replyTo = s.toString();
		// 字数检验 保留END
		activity.replyFlag = activity.editText.getSelectionEnd() - 1;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Logger.info(activity.tag, "onTextChanged");
	}
}
