package com.zalrano.library.checkin;

import android.os.Parcel;
import android.os.Parcelable;

final class ProvinceCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		Province province = new Province();
		province.id = parcel.readString();
		province.name = parcel.readString();
		// Cities come back as an untyped ArrayList whose element classes are looked up through the
		// app's class loader.
		province.cities = parcel.readArrayList(getClass().getClassLoader());
		return province;
	}

	@Override
	public final Object[] newArray(int count) {
		return new Province[count];
	}

}
