/*
 * Rebuilds a HomeViewRetweetUser from a parcel, reading name, gender, id, profileImageUrl and
 * verified in sequence. This name-first order has to match the sender's writer, because values are
 * matched by position only.
 */
package com.zalrano.library.homeview;

import android.os.Parcel;
import android.os.Parcelable;

final class HomeViewRetweetUserCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		HomeViewRetweetUser retweetuser = new HomeViewRetweetUser();
		retweetuser.name = parcel.readString();
		retweetuser.gender = parcel.readString();
		retweetuser.id = parcel.readString();
		retweetuser.profileImageUrl = parcel.readString();
		retweetuser.verified = parcel.readString();
		return retweetuser;
	}

	@Override
	public final Object[] newArray(int size) {
		return new HomeViewRetweetUser[size];
	}
}
