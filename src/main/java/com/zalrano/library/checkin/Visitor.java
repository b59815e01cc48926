/*
 * Carries a place visitor's profile and visit figures as nine strings, which callers set directly
 * because there is no JSON constructor. writeToParcel writes them in declaration order for
 * VisitorCreator to read back, and the counts stay strings, so callers parse any numbers
 * themselves.
 */
package com.zalrano.library.checkin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A visitor of a place, as VisitorCreator rebuilds it.
 */
public class Visitor implements Parcelable {
	public String id;
	public String name;
	public String avatarUrl;
	public String gender;
	public String city;
	public String visitTime;
	public String checkinCount;
	public String poiCount;
	public String signature;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(avatarUrl);
		dest.writeString(gender);
		dest.writeString(city);
		dest.writeString(visitTime);
		dest.writeString(checkinCount);
		dest.writeString(poiCount);
		dest.writeString(signature);
	}

	public static final Parcelable.Creator CREATOR = new VisitorCreator();
}
