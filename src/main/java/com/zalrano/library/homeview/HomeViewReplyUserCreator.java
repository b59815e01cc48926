/*
 * Restores a HomeViewReplyUser from a parcel by reading id, name and profileImageUrl in the order
 * HomeViewReplyUser.writeToParcel writes them.
 */
package com.zalrano.library.homeview;

import android.os.Parcel;
import android.os.Parcelable;

final class HomeViewReplyUserCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		HomeViewReplyUser replyUser = new HomeViewReplyUser();
		replyUser.id = parcel.readString();
		replyUser.name = parcel.readString();
		replyUser.profileImageUrl = parcel.readString();
		return replyUser;
	}

	@Override
	public final Object[] newArray(int size) {
		return new HomeViewReplyUser[size];
	}
}
