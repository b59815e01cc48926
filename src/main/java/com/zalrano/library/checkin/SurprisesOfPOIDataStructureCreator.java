package com.zalrano.library.checkin;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

final class SurprisesOfPOIDataStructureCreator implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        SurprisesOfPOIDataStructure surprisesofpoidatastructure = new SurprisesOfPOIDataStructure();
        surprisesofpoidatastructure.items = parcel.readArrayList(ArrayList.class.getClassLoader());
        // readValue expects a type tag, so the writer must use writeValue here. The cast fails
        // unless a Boolean or null was written.
        surprisesofpoidatastructure.hasMore = (Boolean)parcel.readValue(getClass().getClassLoader());
        // total follows as a plain int.
        surprisesofpoidatastructure.total = parcel.readInt();
        surprisesofpoidatastructure.poiId = parcel.readString();
        surprisesofpoidatastructure.poiName = parcel.readString();
        return surprisesofpoidatastructure;
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new SurprisesOfPOIDataStructure[i];
    }
}
