/*
 * Rebuilds a PoiDetail from a Parcel by reading its fields in a fixed order that must mirror the
 * writer. Unlike Poi, its coordinates are strings and category comes after them.
 */
package com.zalrano.library.checkin;

import android.os.Parcel;
import android.os.Parcelable;

final class PoiDetailCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		PoiDetail detail = new PoiDetail();

		detail.poiId = parcel.readString();
		detail.title = parcel.readString();
		detail.address = parcel.readString();
		// Coordinates here are strings and latitude comes first. Swapping these two reads would
		// silently exchange the values.
		detail.lat = parcel.readString();
		detail.lon = parcel.readString();
		detail.category = parcel.readString();
		detail.province = parcel.readString();
		detail.city = parcel.readString();
		detail.country = parcel.readString();
		detail.url = parcel.readString();
		detail.phone = parcel.readString();
		detail.postcode = parcel.readString();
		// weiboId is the one long in this sequence; reading it as a string, or dropping it, would
		// shift every later field.
		detail.weiboId = parcel.readLong();
		detail.checkinNum = parcel.readString();
		detail.checkinUserNum = parcel.readString();
		detail.tipNum = parcel.readString();
		detail.photoNum = parcel.readString();
		detail.todoNum = parcel.readString();
		detail.poiImgUrl = parcel.readString();
		detail.haveCamp = parcel.readString();
		detail.campId = parcel.readString();
		detail.haveSurprise = parcel.readString();

		return detail;
	}

	@Override
	public final Object[] newArray(int count) {
		// Gives the platform a typed PoiDetail array of the requested size when unparcelling
		// arrays.
		return new PoiDetail[count];
	}

}
