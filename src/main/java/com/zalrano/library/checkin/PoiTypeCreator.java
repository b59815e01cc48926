/*
 * Rebuilds a PoiType from three strings read in order (id, name, icon URL), so the writer must
 * emit them in that same order.
 */
package com.zalrano.library.checkin;

import android.os.Parcel;
import android.os.Parcelable;

final class PoiTypeCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		PoiType poiType = new PoiType();
		poiType.id = parcel.readString();
		poiType.name = parcel.readString();
		poiType.iconUrl = parcel.readString();
		return poiType;
	}

	@Override
	public final Object[] newArray(int count) {
		return new PoiType[count];
	}

}
