/*
 * Rebuilds an IMFriendRequest from a Parcel by reading userId, message and status in the order
 * writeToParcel wrote them. Changing the order on one side alone scrambles the restored values.
 */
package com.zalrano.im.library;

import android.os.Parcel;
import android.os.Parcelable;

final class IMFriendRequestCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel in) {
		IMFriendRequest localIMFriendRequest = new IMFriendRequest();
		localIMFriendRequest.userId = in.readString();
		localIMFriendRequest.message = in.readString();
		localIMFriendRequest.status = in.readInt();
		return localIMFriendRequest;
	}

	public final Object[] newArray(int size) {
		return new IMFriendRequest[size];
	}
}
