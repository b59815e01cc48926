package com.zalrano.library.checkin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the PoiDetail fields strictly in the order they were written.
 */
final class PoiDetailCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		PoiDetail detail = new PoiDetail();

		detail.id = parcel.readString();
		detail.name = parcel.readString();
		detail.address = parcel.readString();
		// Coordinates here are strings and longitude comes first. Swapping these two reads would
		// silently exchange the values.
		detail.longitude = parcel.readString();
		detail.latitude = parcel.readString();
		detail.phone = parcel.readString();
		detail.description = parcel.readString();
		detail.iconUrl = parcel.readString();
		detail.imageUrl = parcel.readString();
		detail.city = parcel.readString();
		detail.category = parcel.readString();
		detail.ownerName = parcel.readString();
		// This is the only non-string field, so the writer must use writeLong at this position.
		detail.createTime = parcel.readLong();
		detail.checkinCount = parcel.readString();

		detail.visitorCount = parcel.readString();

		detail.photoCount = parcel.readString();

		detail.commentCount = parcel.readString();
		detail.eventCount = parcel.readString();

		detail.surpriseCount = parcel.readString();
		detail.mayorId = parcel.readString();

		detail.mayorName = parcel.readString();
		detail.url = parcel.readString();

		return detail;
	}

	@Override
	public final Object[] newArray(int count) {
		return new PoiDetail[count];
	}

}
