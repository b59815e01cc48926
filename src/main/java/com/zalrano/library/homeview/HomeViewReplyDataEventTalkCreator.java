/*
 * Rebuilds a HomeViewReplyDataEventTalk from a parcel by reading nine strings, from id through
 * verified, and then a reply user and a nested status as Parcelables. The reads must follow the
 * writer's sequence exactly, because parcels carry no field names and a mismatch shifts every
 * later value.
 */
package com.zalrano.library.homeview;

import android.os.Parcel;
import android.os.Parcelable;

final class HomeViewReplyDataEventTalkCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		HomeViewReplyDataEventTalk homeview = new HomeViewReplyDataEventTalk();
		homeview.id = parcel.readString();
		homeview.createdAt = parcel.readString();
		homeview.text = parcel.readString();
		homeview.thumbnailPic = parcel.readString();
		homeview.bmiddlePic = parcel.readString();
		homeview.originalPic = parcel.readString();
		homeview.geo = parcel.readString();
		homeview.commentsCount = parcel.readString();
		homeview.verified = parcel.readString();
		homeview.user = (HomeViewReplyUser) parcel
				.readParcelable(HomeViewReplyUser.class.getClassLoader());
		homeview.status = (HomeViewDataStructureStatus) parcel
				.readParcelable(HomeViewReplyUser.class.getClassLoader());
		return homeview;
	}

	@Override
	public final Object[] newArray(int size) {
		return new HomeViewReplyDataEventTalk[size];
	}
}
