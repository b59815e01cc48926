/*
 * Rebuilds a HomeViewDetailAnnotations from a parcel by reading title, poiId, type, lat and lon in
 * writeToParcel's order. It starts from the no-arg constructor, so no JSON is needed.
 */
package com.zalrano.library.homeview;

import android.os.Parcel;
import android.os.Parcelable;

final class HomeViewDetailAnnotationsCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		HomeViewDetailAnnotations detailAnnotations = new HomeViewDetailAnnotations();
		detailAnnotations.title = parcel.readString();
		detailAnnotations.poiId = parcel.readString();
		detailAnnotations.type = parcel.readString();
		detailAnnotations.lat = parcel.readString();
		detailAnnotations.lon = parcel.readString();
		return detailAnnotations;
	}

	@Override
	public final Object[] newArray(int size) {
		return new HomeViewDetailAnnotations[size];
	}
}
