package com.zalrano.library.checkin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a PoiUser from thirteen strings. Counts and times stay as text, so nothing is parsed
 * here and only the read order maps values to fields.
 */
final class PoiUserCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		PoiUser poiUser = new PoiUser();
		poiUser.id = parcel.readString();
		poiUser.name = parcel.readString();

		poiUser.displayName = parcel.readString();

		poiUser.avatarUrl = parcel.readString();
		poiUser.gender = parcel.readString();
		poiUser.city = parcel.readString();
		poiUser.signature = parcel.readString();

		poiUser.checkinCount = parcel.readString();
		poiUser.poiCount = parcel.readString();

		poiUser.badgeCount = parcel.readString();

		poiUser.checkinTime = parcel.readString();

		poiUser.followStatus = parcel.readString();

		poiUser.level = parcel.readString();

		return poiUser;
	}

	@Override
	public final Object[] newArray(int count) {
		return new PoiUser[count];
	}

}
