/*
 * Restores a HomeViewDetailRetweet from a parcel, reading six strings starting with createdAt and
 * then the nested user, matching HomeViewDetailRetweet.writeToParcel field for field.
 */
package com.zalrano.library.homeview;

import android.os.Parcel;
import android.os.Parcelable;

final class HomeViewDetailRetweetCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		HomeViewDetailRetweet detailRetweet = new HomeViewDetailRetweet();
		detailRetweet.createdAt = parcel.readString();
		detailRetweet.id = parcel.readString();
		detailRetweet.text = parcel.readString();
		detailRetweet.thumbnailPic = parcel.readString();
		detailRetweet.commentsCount = parcel.readString();
		detailRetweet.bmiddlePic = parcel.readString();
		// The user's class loader lets the parcel resolve the stored HomeViewRetweetUser, and a
		// null user written by the sender is read back as null.
		detailRetweet.user = (HomeViewRetweetUser) parcel
				.readParcelable(HomeViewRetweetUser.class.getClassLoader());
		return detailRetweet;
	}

	@Override
	public final Object[] newArray(int size) {
		return new HomeViewDetailRetweet[size];
	}
}
