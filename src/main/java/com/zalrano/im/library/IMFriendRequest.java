/*
 * Parcelable holder for a friend request's user id, message and status. writeToParcel and
 * IMFriendRequestCreator must write and read the fields in the same order: userId, message,
 * status.
 */
package com.zalrano.im.library;

import android.os.Parcel;
import android.os.Parcelable;

public class IMFriendRequest implements Parcelable {

	/**
	 * Package-private so that IMFriendRequestCreator can fill the fields directly.
	 */
	String userId;
	String message;
	int status;
	
	public final String getUserId() {
		return userId;
	}
	public final void setStatus(final int iStatus) {
		this.status = iStatus;
	}
	public final void setUserId(final String userId) {
		this.userId = userId;
	}
	public final String getMessage() {
		return message;
	}
	public final void setMessage(final String message) {
		this.message = message;
	}
	public final int getStatus() {
		return status;
	}


	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.userId);
		dest.writeString(this.message);
		dest.writeInt(this.status);
	}

	public static final Parcelable.Creator CREATOR = new IMFriendRequestCreator();
}
