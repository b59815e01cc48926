/*
 * Rebuilds a Banner from three strings (id, image URL, link URL), read in the order the writer
 * must use.
 */
package com.zalrano.library.exploration;

import android.os.Parcel;
import android.os.Parcelable;

final class BannerCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		Banner banner = new Banner();
		
		banner.id = parcel.readString();
		banner.imageUrl = parcel.readString();
		banner.url = parcel.readString();
		
		return banner;
	}

	@Override
	public final Object[] newArray(int count) {
		return new Banner[count];
	}

}
