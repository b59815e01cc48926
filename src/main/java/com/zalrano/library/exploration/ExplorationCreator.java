/*
 * Rebuilds an Exploration from a Parcel in the writer's order: three strings, two doubles for the
 * position, then eighteen more strings.
 */
package com.zalrano.library.exploration;

import android.os.Parcel;
import android.os.Parcelable;

final class ExplorationCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		Exploration exploration = new Exploration();
		exploration.id = parcel.readString();
		exploration.name = parcel.readString();
		
		exploration.address = parcel.readString();

		// Latitude and longitude are the only doubles, while distance stays a string. Latitude
		// must be read first or the two values swap.
		exploration.latitude = parcel.readDouble();
		exploration.longitude = parcel.readDouble();

		exploration.distance = parcel.readString();
		exploration.category = parcel.readString();
		exploration.iconUrl = parcel.readString();
		exploration.imageUrl = parcel.readString();
		exploration.phone = parcel.readString();
		exploration.description = parcel.readString();
		exploration.city = parcel.readString();
		exploration.province = parcel.readString();
		exploration.country = parcel.readString();
		// The four counts and createTime are text, so no parsing happens here.
		exploration.checkinCount = parcel.readString();
		exploration.visitorCount = parcel.readString();
		exploration.photoCount = parcel.readString();
		exploration.commentCount = parcel.readString();
		exploration.createTime = parcel.readString();
		exploration.creatorId = parcel.readString();
		exploration.creatorName = parcel.readString();
		exploration.tags = parcel.readString();
		exploration.url = parcel.readString();

		return exploration;
	}

	@Override
	public final Object[] newArray(int count) {
		// Gives the platform a typed array of the requested size for unparcelling Exploration
		// arrays.
		return new Exploration[count];
	}

}
