package com.zalrano.library.checkin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a PoiUser from thirteen strings, in PoiUser.writeToParcel's order. Counts and times
 * stay as text, so nothing is parsed here and only the read order maps values to fields.
 */
final class PoiUserCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		PoiUser poiUser = new PoiUser();
		poiUser.id = parcel.readString();
		poiUser.name = parcel.readString();
		poiUser.gender = parcel.readString();
		poiUser.location = parcel.readString();
		poiUser.description = parcel.readString();
		poiUser.profileImageUrl = parcel.readString();
		poiUser.avatarLarge = parcel.readString();
		poiUser.followersCount = parcel.readString();
		poiUser.statusesCount = parcel.readString();
		poiUser.favouritesCount = parcel.readString();
		poiUser.createdAt = parcel.readString();
		poiUser.age = parcel.readString();
		poiUser.bgPic = parcel.readString();

		return poiUser;
	}

	@Override
	public final Object[] newArray(int count) {
		return new PoiUser[count];
	}

}
