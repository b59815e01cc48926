/*
 * Handles a tap on the "load more" list header: it switches the header to its busy look, records
 * how many messages are shown and posts a history load.
 */
package com.zalrano.view.message;

import android.view.View;

import com.zalrano.elingdi.activity.R;

final class LoadMoreClickListener implements View.OnClickListener {
	
	final MessageChatLogActivity activity;
	
	LoadMoreClickListener(MessageChatLogActivity _activity) {
		activity = _activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.loadMoreText.setText(R.string.TKN_text_more_doing_update);
		activity.loadMoreProgress.setVisibility(View.VISIBLE);
		activity.loadMoreIcon.setVisibility(View.GONE);
		// updateLayout later selects count minus this value, so 20 messages before and 35 after
		// selects position 15.
		activity.pendingCount = activity.chatManager.getMessageList().size();
		activity.scheduleDataLoad();
	}
	
}
