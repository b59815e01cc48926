/*
 * Rebuilds a page of surprise results in this order: a boxed has-next-page flag, a total count,
 * the item list and the coordinates as strings.
 */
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
        // readValue carries its own type tag, so haveNextPage comes back as null if null was
        // written, and unboxing it later would then throw.
        surprisesofpoidatastructure.haveNextPage = (Boolean)parcel.readValue(getClass().getClassLoader());
        // totalNumber follows as a plain int.
        surprisesofpoidatastructure.totalNumber = parcel.readInt();
        surprisesofpoidatastructure.pois = parcel.readArrayList(SurprisesOfPOIDataStructure.class.getClassLoader());
        surprisesofpoidatastructure.lat = parcel.readString();
        surprisesofpoidatastructure.lon = parcel.readString();
        return surprisesofpoidatastructure;
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new SurprisesOfPOIDataStructure[i];
    }
}
