package com.zalrano.library.meview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds POIDataStructure from five strings. A new field must take the same position on
 * both the read and write sides.
 */
final class EventFootAnnotationsCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        POIDataStructure eventfoot_annotations = new POIDataStructure();
        eventfoot_annotations.poiId = parcel.readString();
        eventfoot_annotations.title = parcel.readString();
        eventfoot_annotations.icon = parcel.readString();
        eventfoot_annotations.address = parcel.readString();
        eventfoot_annotations.categoryName = parcel.readString();
        return eventfoot_annotations;
    }

    public final Object[] newArray(int i) {
        return new POIDataStructure[i];
    }

    EventFootAnnotationsCreator() {
    }
}
