/*
 * Stops NotifyingService from the owning MessageActivity and then broadcasts a message-count
 * intent. The first two counts are forced to zero and the friend-request count is taken from the
 * activity's messageCountManager.
 */
package com.zalrano.view.message;

import android.content.Intent;

import com.zalrano.service.message.NotifyingService;

final class MessageActivityNotifyRunnable implements Runnable {

	final MessageActivity activity ;
	
	MessageActivityNotifyRunnable (MessageActivity _act){
		this.activity = _act ;
	}
	
	@Override
	public void run() {
		activity.stopService(new Intent(activity,NotifyingService.class));
		Intent intent = new Intent("com.lingdi.msgservice.message");
		intent.putExtra("NUM_SINA", 0);
		intent.putExtra("NUM_MESSAGE", 0);
		intent.putExtra("NUM_FRIENDREQUEST", activity.messageCountManager.getNumberFriendRequest());
						
		activity.sendBroadcast(intent);
	}
	
}
