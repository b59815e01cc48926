/*
 * Rebuilds an ImData from a parcel by reading id, name and content as strings, in that order,
 * which has to match the order in which ImData writes them.
 */
package com.zalrano.library.message;

import android.os.Parcel;
import android.os.Parcelable;

final class ImDataCreator implements Parcelable.Creator {
	
	public final Object createFromParcel(Parcel in) {
		
		ImData imData = new ImData();

		imData.id = in.readString();
		imData.name = in.readString();
		imData.content = in.readString();
		
		return imData;
	}

	public final Object[] newArray(int size) {
		return new ImData[size];
	}
}
