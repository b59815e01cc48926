/*
 * Opens HomeViewDetailActivity for the photo now shown in the viewer. It passes the photo's id,
 * time, thumbnail, text and owner fields as EVENT_ extras.
 */
package com.zalrano.view.homeview;

import android.content.Intent;
import android.view.View;

import com.zalrano.library.meview.MePhotos;

final class ImageWatchOpenDetailClickListener implements View.OnClickListener {
	final HomeViewImageWatchActivity activity;

	ImageWatchOpenDetailClickListener(HomeViewImageWatchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// A null or empty list makes the click do nothing. Otherwise activity.position must be a
		// valid index, as set by the pager adapter's setPrimaryItem.
		if (activity.photoList != null && activity.photoList.size() > 0) {
			MePhotos photo = (MePhotos) activity.photoList.get(activity.position);
			Intent intent = new Intent(activity, HomeViewDetailActivity.class);
			intent.putExtra("EVENT_ID", photo.photoId);
			intent.putExtra("EVENT_ATTIME", photo.createdAt);
			intent.putExtra("EVENT_ATPIC", photo.thumbnailPic);
			intent.putExtra("EVENT_ATCOMMENT", photo.text);
			intent.putExtra("EVENT_USERID", photo.user.id);
			intent.putExtra("EVENT_USERNAME", photo.user.name);
			intent.putExtra("EVENT_USERHEADIMAGE", photo.user.profileImageUrl);
			activity.startActivity(intent);
		}
	}
}
