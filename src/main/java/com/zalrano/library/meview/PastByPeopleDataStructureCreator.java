/*
 * Rebuilds a PastByPeopleDataStructure from nine consecutive Parcel strings; PeopleUserCreator
 * reads its encounterList with this type's class loader.
 */
package com.zalrano.library.meview;

import android.os.Parcel;
import android.os.Parcelable;

final class PastByPeopleDataStructureCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        PastByPeopleDataStructure pastbypeopledatastructure = new PastByPeopleDataStructure();
        pastbypeopledatastructure.userId = parcel.readString();
        pastbypeopledatastructure.name = parcel.readString();
        pastbypeopledatastructure.avatar = parcel.readString();
        pastbypeopledatastructure.createdAt = parcel.readString();
        pastbypeopledatastructure.text = parcel.readString();
        pastbypeopledatastructure.thumbnailPic = parcel.readString();
        // poiId and poiTitle are flat strings here instead of a nested POIDataStructure, so the
        // writer must emit two strings, not a parcelable.
        pastbypeopledatastructure.poiId = parcel.readString();
        pastbypeopledatastructure.poiTitle = parcel.readString();
        pastbypeopledatastructure.distance = parcel.readString();
        return pastbypeopledatastructure;
    }

    public final Object[] newArray(int i) {
        return new PastByPeopleDataStructure[i];
    }

    PastByPeopleDataStructureCreator() {
    }
}
