/*
 * Rebuilds a CheckinDetailStatucDataStructure from a Parcel by reading id, createdAt, text and
 * bmiddlePic as strings in that order. That order must match the order in which the class writes
 * them.
 */
package com.zalrano.library.checkin;

import android.os.Parcel;
import android.os.Parcelable;

final class CheckinDetailStatucCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel in) {
		CheckinDetailStatucDataStructure poiUserTop = new CheckinDetailStatucDataStructure();
		poiUserTop.id = in.readString();
		poiUserTop.createdAt = in.readString();
		poiUserTop.text = in.readString();
		poiUserTop.bmiddlePic = in.readString();
		return poiUserTop;
	}

	@Override
	public final Object[] newArray(int size) {
		return new CheckinDetailStatucDataStructure[size];
	}
}
