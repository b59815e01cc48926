/*
 * Refreshes a MessageActivity: it logs the current type, lays the screen out again, then reports
 * the load as complete with both flags false.
 */
package com.zalrano.view.message;

import com.zalrano.util.Logger;

final class MessageActivityRefreshTask implements Runnable {
	
	final MessageActivity activity;
	
	MessageActivityRefreshTask(MessageActivity _activity) {
		activity = _activity;
	}
	
	@Override
	public final void run() {
		Logger.debug("MessageActivity", "\t _type = " + activity.currentType.toString());
		activity.updateLayout();
		activity.onLoadComplete(false, false);
	}
	
}
