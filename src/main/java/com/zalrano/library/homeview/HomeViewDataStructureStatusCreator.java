/*
 * Rebuilds a HomeViewDataStructureStatus from a parcel by reading just one string into its id, so
 * the matching writer has to put id first.
 */
package com.zalrano.library.homeview;

import android.os.Parcel;
import android.os.Parcelable;

final class HomeViewDataStructureStatusCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		HomeViewDataStructureStatus status = new HomeViewDataStructureStatus();
		status.id = parcel.readString();
		return status;
	}

	@Override
	public final Object[] newArray(int size) {
		return new HomeViewDataStructureStatus[size];
	}
}
