package com.zalrano.library.exploration;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads eight strings and the banners in write order. A misordered read of the strings swaps
 * values without any error.
 */
final class AdvertisementCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		Advertisement advertisement = new Advertisement();
		
		advertisement.id = parcel.readString();
		advertisement.title = parcel.readString();
		advertisement.imageUrl = parcel.readString();
		advertisement.url = parcel.readString();
		advertisement.type = parcel.readString();
		advertisement.description = parcel.readString();
		advertisement.appType = parcel.readString();
		advertisement.appId = parcel.readString();
		parcel.readTypedList(advertisement.getBanners(), Banner.CREATOR);
		
		return advertisement;
	}

	@Override
	public final Object[] newArray(int count) {
		return new Advertisement[count];
	}

}
