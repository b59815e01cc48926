/*
 * Rebuilds an EncounterHistoryDataStructure from a Parcel by reading six strings and then a nested
 * POIDataStructure, in a fixed order that must match whatever wrote the parcel.
 */
package com.zalrano.library.meview;

import android.os.Parcel;
import android.os.Parcelable;

final class EncounterHistoryDataStructureCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        EncounterHistoryDataStructure ehistorydatastructure = new EncounterHistoryDataStructure();
        ehistorydatastructure.statusId = parcel.readString();
        ehistorydatastructure.text = parcel.readString();
        ehistorydatastructure.truncated = parcel.readString();
        ehistorydatastructure.thumbnailPic = parcel.readString();
        ehistorydatastructure.createdAt = parcel.readString();
        ehistorydatastructure.hasThumbnail = parcel.readString();
        // readParcelable returns null when null was written, so poi may be null; the
        // POIDataStructure class loader lets the nested type be found.
        ehistorydatastructure.poi = (POIDataStructure) parcel.readParcelable(com.zalrano.library.meview.POIDataStructure.class.getClassLoader());
        return ehistorydatastructure;
    }

    public final Object[] newArray(int i) {
        return new EncounterHistoryDataStructure[i];
    }

    EncounterHistoryDataStructureCreator() {
    }
}
