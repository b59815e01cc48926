package com.zalrano.library.meview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds MeBadge. name, picUrl and badgeId must be read in the order they were written.
 */
final class MeBadgeCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        MeBadge mebadge = new MeBadge();
        mebadge.name = parcel.readString();
        mebadge.picUrl = parcel.readString();
        mebadge.badgeId = parcel.readString();
        return mebadge;
    }

    public final Object[] newArray(int i) {
        return new MeBadge[i];
    }

    MeBadgeCreator() {
    }
}
