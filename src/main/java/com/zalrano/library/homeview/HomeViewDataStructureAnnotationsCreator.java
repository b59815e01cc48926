/*
 * Rebuilds a HomeViewDataStructureAnnotations from a parcel, reading title, poiId, lat and lon in
 * the order writeToParcel used. Changing either side alone would shift values into the wrong
 * fields.
 */
package com.zalrano.library.homeview;

import android.os.Parcel;
import android.os.Parcelable;

final class HomeViewDataStructureAnnotationsCreator implements
		Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		HomeViewDataStructureAnnotations data = new HomeViewDataStructureAnnotations();
		data.title = parcel.readString();
		data.poiId = parcel.readString();
		data.lat = parcel.readString();
		data.lon = parcel.readString();
		return data;
	}

	@Override
	public final Object[] newArray(int size) {
		return new HomeViewDataStructureAnnotations[size];
	}
}
