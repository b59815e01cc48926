/*
 * Rebuilds a MeFoot from thirteen strings read one after another from a Parcel, with no nested
 * parcelables; POI and owner data are flattened into plain string fields.
 */
package com.zalrano.library.meview;

import android.os.Parcel;
import android.os.Parcelable;

final class MeFootCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        MeFoot mefoot = new MeFoot();
        mefoot.footId = parcel.readString();
        mefoot.createdAt = parcel.readString();
        mefoot.text = parcel.readString();
        mefoot.thumbnailPic = parcel.readString();
        mefoot.bmiddlePic = parcel.readString();
        mefoot.poiId = parcel.readString();
        mefoot.poiTitle = parcel.readString();
        mefoot.ownerId = parcel.readString();
        mefoot.ownerName = parcel.readString();
        mefoot.userAvatar = parcel.readString();
        // isSelf is kept as a string rather than a boolean, so the writer must use writeString for
        // it too, or every later read is misaligned.
        mefoot.isSelf = parcel.readString();
        mefoot.commentsCount = parcel.readString();
        mefoot.footCount = parcel.readString();
        return mefoot;
    }

    public final Object[] newArray(int i) {
        return new MeFoot[i];
    }

    MeFootCreator() {
    }
}
