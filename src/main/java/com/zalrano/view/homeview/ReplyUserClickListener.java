/*
 * Opens a user profile from either the status header avatar or a reply avatar. For the header it
 * prefers the loaded event detail's user, falling back to the activity's userId and headImageUrl
 * when the detail or those fields are null. For a reply it uses the author found by parsing the
 * view's tag.
 */
package com.zalrano.view.homeview;

import android.view.View;

import com.zalrano.elingdi.activity.R;
import com.zalrano.library.homeview.EventDetail;
import com.zalrano.library.homeview.HomeViewReplyDataEventTalk;

final class ReplyUserClickListener implements View.OnClickListener {
	final HomeViewDetailActivity activity;

	ReplyUserClickListener(HomeViewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		try {
			String userId = null, userName = null, userIcon = null;

			if (v.getId() == R.id.homeview_detail_thumb_imageview) {
				EventDetail eventDetail = activity.detailModel.getEventDetail();
				if (eventDetail != null) {
					userId = eventDetail.user.id == null ? activity.userId : eventDetail.user.id;
					userName = eventDetail.user.name;
					userIcon = eventDetail.user.profileImageUrl == null ? activity.headImageUrl : eventDetail.user.profileImageUrl;
				} else {
					userId = activity.userId;
					userIcon = activity.headImageUrl;
				}
			} else {
				HomeViewReplyDataEventTalk talk = (HomeViewReplyDataEventTalk) activity.detailModel.getComments().get(Integer.parseInt(v.getTag().toString()));
				userId = talk.user.id;
				userName = talk.user.name;
				userIcon = talk.user.profileImageUrl;
			}
			activity.openUserProfile(userId, userName, userIcon, true);
		} catch (Exception e) {
			e.printStackTrace();
			activity.openUserProfile(activity.userId, "", "", true);
		}
	}
}
