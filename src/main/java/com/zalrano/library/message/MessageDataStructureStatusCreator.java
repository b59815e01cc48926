/*
 * Reads a MessageDataStructureStatus back from a parcel: text, statusId, createdAt and
 * originalPicUrl as strings, then the user through readParcelable, which yields null when null was
 * written.
 */
package com.zalrano.library.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.library.common.CommonDataStructureUser;

final class MessageDataStructureStatusCreator implements Parcelable.Creator {
	
	public final Object createFromParcel(Parcel in) {
		
		MessageDataStructureStatus imData = new MessageDataStructureStatus();

		imData.text = in.readString();
		imData.statusId = in.readString();
		imData.createdAt = in.readString();
		imData.originalPicUrl = in.readString();
		imData.user = in.readParcelable(CommonDataStructureUser.class.getClassLoader());
		return imData;
	}

	public final Object[] newArray(int size) {
		return new MessageDataStructureStatus[size];
	}
}
