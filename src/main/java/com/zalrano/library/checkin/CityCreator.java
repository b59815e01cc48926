/*
 * Rebuilds a City from a Parcel, reading id then name to mirror City.writeToParcel.
 */
package com.zalrano.library.checkin;

import android.os.Parcel;
import android.os.Parcelable;

final class CityCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel in) {
		City city = new City();
		city.id = in.readString();
		city.name = in.readString();
		return city;
	}

	@Override
	public final Object[] newArray(int size) {
		return new City[size];
	}
}
