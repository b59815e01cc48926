/*
 * Loads chat history from the start when posted by the chat activity. It first sets scrollToBottom
 * so that updateLayout selects the row worked out from pendingCount instead of the last message.
 */
package com.zalrano.view.message;

import com.zalrano.util.Logger;

final class LoadChatDataTask implements Runnable {
	
	final MessageChatLogActivity activity;
	final boolean reloadFromStart;
	
	LoadChatDataTask(MessageChatLogActivity _activity) {
		activity = _activity;
		reloadFromStart = true;
	}

	@Override
	public final void run() {
		Logger.debug("MessageChatLogActivity", "doGetData");
		activity.scrollToBottom = reloadFromStart;
		String contactId = activity.contact.uid;
		activity.chatManager.loadHistory(reloadFromStart);
	}
}
