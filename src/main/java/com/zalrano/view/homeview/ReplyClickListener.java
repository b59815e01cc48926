/*
 * Submits a reply when the reply button is tapped. It hides the keyboard, then checks the trimmed
 * text. Valid text is returned to the caller with RESULT_OK and the activity finishes. Empty text
 * shows a warning, and the activity stays open.
 */
package com.zalrano.view.homeview;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.zalrano.elingdi.activity.R;
import com.zalrano.util.Logger;

final class ReplyClickListener implements View.OnClickListener {
	
	final HomeViewReplyEditActivity activity;
	
	ReplyClickListener(final HomeViewReplyEditActivity act){
			this.activity = act;
	}

	@Override
	public void onClick(View v) {
		
		Logger.info(this.activity.tag, "replyOnClickListener");
		this.activity.hideInputMethod();
		String s = this.activity.editText.getText().toString().trim();
		if (s == null || s.length() == 0) {
			HomeViewReplyEditActivity.showEmptyReplyWarning(this.activity);
		} else if (this.activity.eventName != null) {
			Resources res = this.activity.getResources();
			String reply = res.getString(R.string.TKN_text_homeview_detail_bottom_reply);
			String text = reply + " " + this.activity.eventName + ",";
			if (s.equals(text)) {
				HomeViewReplyEditActivity.showEmptyReplyMessage(this.activity);
			} else {
				Intent returnIntent = new Intent();
				Bundle bunlde = new Bundle();
				// The result bundle always holds "comment". It holds "id" for the main comment and
				// "cid" for the sub comment only when those are non-null.
				if (this.activity.eventId != null) {
					bunlde.putString("id", this.activity.eventId);
				}
				// 子评论的id
				if (this.activity.replyId != null) {
					bunlde.putString("cid", this.activity.replyId);
				}
				bunlde.putString("comment", s);
				returnIntent.putExtras(bunlde);
				this.activity.setResult(Activity.RESULT_OK, returnIntent);
				this.activity.finish();
			}
		} else {
			Intent returnIntent = new Intent();
			Bundle bunlde = new Bundle();
			// 主评论的id
			if (this.activity.eventId != null) {
				bunlde.putString("id", this.activity.eventId);
			}
			// 子评论的id
			if (this.activity.replyId != null) {
				bunlde.putString("cid", this.activity.replyId);
			}
			bunlde.putString("comment", s);
			returnIntent.putExtras(bunlde);
			this.activity.setResult(Activity.RESULT_OK, returnIntent);
			this.activity.finish();
		}

	}

}
