/*
 * Shows an image bubble in HeadWatchActivity. The clicked view's Integer tag indexes the message
 * list, and that message's image URL is passed as a one-item photo list, starting at position 0,
 * with type 1.
 */
package com.zalrano.view.message;

import android.content.Intent;
import android.view.View;

import com.zalrano.library.meview.MePhotos;
import com.zalrano.view.me.HeadWatchActivity;

import java.util.ArrayList;

final class PhotoWatchClickListener implements View.OnClickListener {
	
	final MessageChatLogActivity activity;
	
	PhotoWatchClickListener(MessageChatLogActivity _activity) {
		activity = _activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Views with no tag are ignored.
		if (v.getTag() != null) {
			int position = (Integer) v.getTag();
			ArrayList<MePhotos> photos = new ArrayList<MePhotos>();
			MePhotos p = new MePhotos();
			p.url = activity.chatManager.getMessageList().get(position).imgUrl;
			photos.add(p);
			Intent intent = new Intent(activity, HeadWatchActivity.class);
			intent.putExtra("POSITION", 0);
			intent.putExtra("TYPE", 1);
			intent.putParcelableArrayListExtra("PHOTOLIST", photos);
			activity.startActivity(intent);
		}
	}
	
}
