/*
 * Rebuilds a POIDataStructure from five consecutive Parcel strings; the reads are identical to
 * EventFootAnnotationsCreator's, so either creator decodes the same data.
 */
package com.zalrano.library.meview;

import android.os.Parcel;
import android.os.Parcelable;

final class POIDataStructureCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        POIDataStructure poidatastructure = new POIDataStructure();
        poidatastructure.poiId = parcel.readString();
        poidatastructure.title = parcel.readString();
        poidatastructure.icon = parcel.readString();
        poidatastructure.address = parcel.readString();
        poidatastructure.categoryName = parcel.readString();
        return poidatastructure;
    }

    /**
     * Returns a typed array of i null slots for Parcel's array reads.
     */
    public final Object[] newArray(int i) {
        return new POIDataStructure[i];
    }

    POIDataStructureCreator() {
    }
}
