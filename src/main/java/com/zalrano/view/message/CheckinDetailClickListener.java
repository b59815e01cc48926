/*
 * Opens the check-in detail screen for a map bubble. The clicked view's tag holds the row's
 * position in the chat manager's message list, and that message's place id, name and coordinates
 * are passed to CheckinDetailActivity as string extras.
 */
package com.zalrano.view.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalrano.library.message.MessageDataStructureMessage;
import com.zalrano.view.checkin.CheckinDetailActivity;

final class CheckinDetailClickListener implements View.OnClickListener {
	
	final MessageChatLogActivity activity;
	
	CheckinDetailClickListener(MessageChatLogActivity _activity) {
		activity = _activity;
	}

	@Override
	public final void onClick(View v) {
		// Views with no tag are ignored; the tag must be an Integer index that is valid for the
		// current message list.
		if (v.getTag() != null) {
			int position = (Integer) v.getTag();
			MessageDataStructureMessage checkin = activity.chatManager.getMessageList().get(position);
			Intent poiintent = new Intent(activity, CheckinDetailActivity.class);
			Bundle b = new Bundle();
			b.putString("POIID", checkin.poiId);
			b.putString("POINAME", checkin.poiName);
			b.putString("POILAT", checkin.mapLat);
			b.putString("POILON", checkin.mapLon);
			poiintent.putExtras(b);
			activity.startActivity(poiintent);
		}
	}
	
}
