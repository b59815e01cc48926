/*
 * Restores a HomeViewDataStructureUser from a parcel by reading its eleven strings, from id
 * through bgpic, in the same order writeToParcel wrote them.
 */
package com.zalrano.library.homeview;

import android.os.Parcel;
import android.os.Parcelable;

final class HomeViewDataStructureUserCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		HomeViewDataStructureUser user = new HomeViewDataStructureUser();
		user.id = parcel.readString();
		user.name = parcel.readString();
		user.avatarLarge = parcel.readString();
		user.profileImageUrl = parcel.readString();
		user.gender = parcel.readString();
		user.age = parcel.readString();
		user.constellation = parcel.readString();
		user.verified = parcel.readString();
		user.description = parcel.readString();
		user.encounterCount = parcel.readString();
		user.bgpic = parcel.readString();
		return user;
	}

	@Override
	public final Object[] newArray(int size) {
		return new HomeViewDataStructureUser[size];
	}
}
