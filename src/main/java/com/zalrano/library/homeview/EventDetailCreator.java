/*
 * Rebuilds an EventDetail from a parcel by reading values in exactly the order
 * EventDetail.writeToParcel wrote them.
 */
package com.zalrano.library.homeview;

import android.os.Parcel;
import android.os.Parcelable;

final class EventDetailCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		EventDetail eventdetail = new EventDetail();
		eventdetail.id = parcel.readString();
		eventdetail.createdAt = parcel.readString();
		eventdetail.text = parcel.readString();
		eventdetail.commentsCount = parcel.readString();
		eventdetail.thumbnailPic = parcel.readString();
		eventdetail.originalPic = parcel.readString();
		eventdetail.geo = parcel.readString();
		eventdetail.verified = parcel.readString();
		// Each nested read uses its own class's loader to resolve the stored Parcelable type. A
		// null written by the sender comes back as null.
		eventdetail.user = (HomeViewReplyUser) parcel
				.readParcelable(HomeViewReplyUser.class.getClassLoader());
		eventdetail.annotations = (HomeViewDetailAnnotations) parcel
				.readParcelable(HomeViewDetailAnnotations.class
						.getClassLoader());
		eventdetail.retweet = (HomeViewDetailRetweet) parcel
				.readParcelable(HomeViewDetailRetweet.class.getClassLoader());
		return eventdetail;
	}

	@Override
	public final Object[] newArray(int size) {
		return new EventDetail[size];
	}
}
