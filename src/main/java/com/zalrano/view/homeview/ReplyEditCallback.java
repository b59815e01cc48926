/*
 * Hosts the emotion input panel for the reply edit screen. hidePanel submits the reply using the
 * same rules as ReplyClickListener, but its empty case uses the toast and hint helpers instead.
 * setPanelShown shows or hides the emotion panel. The getters give the panel the reply EditText
 * and the emotion button, looked up by id. The left and right buttons are null.
 */
package com.zalrano.view.homeview;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalrano.elingdi.activity.R;
import com.zalrano.emotion.input.EmotionInputHost;

final class ReplyEditCallback implements EmotionInputHost {

	final HomeViewReplyEditActivity activity;
	
	ReplyEditCallback(final HomeViewReplyEditActivity act){
		this.activity = act;
	}
	
	@Override
	public void hidePanel() {
		activity.hideInputMethod();
		String s = activity.editText.getText().toString().trim();
		if (s == null || s.length() == 0) {
			HomeViewReplyEditActivity.showEmptyReplyToast(activity);
		} else if (activity.eventName != null) {
			Resources res = activity.getResources();
			String reply = res.getString(R.string.TKN_text_homeview_detail_bottom_reply);
			// Text that equals just the prefilled prefix counts as empty and shows the hint
			// instead of submitting.
			String text = reply + " " + activity.eventName + ",";
			if (s.equals(text)) {
				HomeViewReplyEditActivity.showEmptyReplyHint(activity);
			} else {
				// As in ReplyClickListener, "comment" is always set, while "id" and "cid" are set
				// only when non-null. The activity then finishes with RESULT_OK.
				Intent returnIntent = new Intent();
				Bundle bunlde = new Bundle();
				if (activity.eventId != null) {
					bunlde.putString("id", activity.eventId);
				}
				// id
				if (activity.replyId != null) {
					bunlde.putString("cid", activity.replyId);
				}
				bunlde.putString("comment", s);
				returnIntent.putExtras(bunlde);
				activity.setResult(Activity.RESULT_OK, returnIntent);
				activity.finish();
			}
		} else {
			Intent returnIntent = new Intent();
			Bundle bunlde = new Bundle();
			// id
			if (activity.eventId != null) {
				bunlde.putString("id", activity.eventId);
			}
			// id
			if (activity.replyId != null) {
				bunlde.putString("cid", activity.replyId);
			}
			bunlde.putString("comment", s);
			returnIntent.putExtras(bunlde);
			activity.setResult(Activity.RESULT_OK, returnIntent);
			activity.finish();
		}		
	}

	@Override
	public void setPanelShown(boolean sn) {
		if (sn) {
			int currentVisibility = activity.emotionPanel.getVisibility();
			if (currentVisibility == View.GONE) {
				activity.getHandler().postDelayed(new ShowInputBarRunnable(this), 120);
			}
		} else {
			int currentVisibility = activity.emotionPanel.getVisibility();
			if (currentVisibility == View.VISIBLE) {
				activity.emotionPanel.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public Button getLeftButton() {
		// There is no left or right button, so the panel gets null for both.
		return null;
	}

	@Override
	public int getTabIndex() {
		return activity.emotionPanel.getVisibility();
	}

	@Override
	public EditText getInputText() {
		return (EditText) activity.findViewById(R.id.homeview_edit_reply_edittext);
	}

	@Override
	public int getPageSize() {
		return R.drawable.emotion_start_keyboard_styleone_icon_selector;
	}

	@Override
	public Button getMiddleButton() {
		return (Button) activity.findViewById(R.id.homeview_eidt_reply_emotion_button);
	}

	@Override
	public int getMaxInputLength() {
		return R.drawable.emotion_start_emotion_styleone_icon_selector;
	}

	@Override
	public Button getRightButton() {
		return null;
	}
}
