/*
 * Rebuilds a MeBadgeDetail from three consecutive Parcel strings, using the same read sequence
 * MeBadgeCreator uses for MeBadge, so the writer must emit them in that order.
 */
package com.zalrano.library.meview;

import android.os.Parcel;
import android.os.Parcelable;

final class MeBadgeDetailCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
    	MeBadgeDetail mebadgedetail = new MeBadgeDetail();
        mebadgedetail.badgeId = parcel.readString();
        mebadgedetail.name = parcel.readString();
        mebadgedetail.picUrl = parcel.readString();
        return mebadgedetail;
    }

    public final Object[] newArray(int i) {
        return new MeBadgeDetail[i];
    }

    MeBadgeDetailCreator() {
    }
}
