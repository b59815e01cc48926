package com.zalrano.library.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads eleven user strings in a fixed order. A new field needs its read inserted at the same
 * position as its write.
 */
final class CommonDataStructureUserCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		CommonDataStructureUser user = new CommonDataStructureUser();
		user.id = parcel.readString();
		user.name = parcel.readString();
		user.avatarUrl = parcel.readString();
		user.gender = parcel.readString();
		user.city = parcel.readString();
		user.signature = parcel.readString();
		user.level = parcel.readString();
		user.followStatus = parcel.readString();
		user.age = parcel.readString();
		user.constellation = parcel.readString();
		user.background = parcel.readString();
		return user;
	}

	@Override
	public final Object[] newArray(int count) {
		return new CommonDataStructureUser[count];
	}

}
