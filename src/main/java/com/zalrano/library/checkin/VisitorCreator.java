/*
 * Rebuilds a Visitor from nine strings in the writer's order; counts and visit time stay as text.
 */
package com.zalrano.library.checkin;

import android.os.Parcel;
import android.os.Parcelable;

final class VisitorCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		Visitor visitor = new Visitor();
		visitor.id = parcel.readString();
		visitor.name = parcel.readString();
		visitor.avatarUrl = parcel.readString();
		visitor.gender = parcel.readString();
		visitor.city = parcel.readString();
		visitor.visitTime = parcel.readString();
		// Counts arrive as strings, not ints, so changing their type on one side only would shift
		// every later read.
		visitor.checkinCount = parcel.readString();
		visitor.poiCount = parcel.readString();
		visitor.signature = parcel.readString();
		return visitor;
	}

	@Override
	public final Object[] newArray(int count) {
		return new Visitor[count];
	}

}
