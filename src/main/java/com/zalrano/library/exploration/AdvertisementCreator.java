package com.zalrano.library.exploration;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads six strings in write order. Every field is text, so a misordered read swaps values without
 * any error.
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
		
		return advertisement;
	}

	@Override
	public final Object[] newArray(int count) {
		return new Advertisement[count];
	}

}
