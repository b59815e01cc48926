package com.zalrano.library.meview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds MeBadge. badgeId, name and picUrl must be read in the order they were written.
 */
final class MeBadgeCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        MeBadge mebadge = new MeBadge();
        mebadge.badgeId = parcel.readString();
        mebadge.name = parcel.readString();
        mebadge.picUrl = parcel.readString();
        return mebadge;
    }

    public final Object[] newArray(int i) {
        return new MeBadge[i];
    }

    MeBadgeCreator() {
    }
}
