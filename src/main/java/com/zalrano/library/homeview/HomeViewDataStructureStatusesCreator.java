/*
 * Restores a HomeViewDataStructureStatuses from a parcel, reading id, distance, createdAt,
 * thumbnailPic, originalPic, text and then the user, in the exact order writeToParcel wrote them.
 */
package com.zalrano.library.homeview;

import android.os.Parcel;
import android.os.Parcelable;

final class HomeViewDataStructureStatusesCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		// The no-arg constructor supplies an empty annotations list, since annotations are not
		// carried in the parcel.
		HomeViewDataStructureStatuses statuses = new HomeViewDataStructureStatuses();
		statuses.id = parcel.readString();
		statuses.distance = parcel.readString();
		statuses.createdAt = parcel.readString();
		statuses.thumbnailPic = parcel.readString();
		statuses.originalPic = parcel.readString();
		statuses.text = parcel.readString();
		statuses.user = (HomeViewDataStructureUser) parcel
				.readParcelable(HomeViewDataStructureUser.class.getClassLoader());
		return statuses;
	}

	@Override
	public final Object[] newArray(int size) {
		return new HomeViewDataStructureStatuses[size];
	}
}
