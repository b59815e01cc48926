/*
 * Starts HomeViewReplyEditActivity for a result, passing the shown photo's id as EVENT_ID. The
 * result returns to the viewer under activity.requestCode.
 */
package com.zalrano.view.homeview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalrano.library.meview.MePhotos;

final class ImageWatchReplyClickListener implements View.OnClickListener {
	final HomeViewImageWatchActivity activity;

	ImageWatchReplyClickListener(HomeViewImageWatchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Nothing opens for a null or empty list. The position selects the photo the pager last
		// made primary.
		if (activity.photoList != null && activity.photoList.size() > 0) {
			MePhotos photo = (MePhotos) activity.photoList.get(activity.position);
			Intent intent = new Intent(activity, HomeViewReplyEditActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("EVENT_ID", photo.photoId);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, activity.requestCode);
		}
	}
}
