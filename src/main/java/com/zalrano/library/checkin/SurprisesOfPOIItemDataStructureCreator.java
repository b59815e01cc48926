package com.zalrano.library.checkin;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Reads seven strings and then the entries list. The list comes last, so the writer must append it
 * after status.
 */
final class SurprisesOfPOIItemDataStructureCreator implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        SurprisesOfPOIItemDataStructure surprisesofpoiitemdatastructure = new SurprisesOfPOIItemDataStructure();
        surprisesofpoiitemdatastructure.id = parcel.readString();
        surprisesofpoiitemdatastructure.name = parcel.readString();
        surprisesofpoiitemdatastructure.description = parcel.readString();
        surprisesofpoiitemdatastructure.imageUrl = parcel.readString();
        surprisesofpoiitemdatastructure.startTime = parcel.readString();
        surprisesofpoiitemdatastructure.endTime = parcel.readString();
        surprisesofpoiitemdatastructure.status = parcel.readString();
        // Entry elements resolve through ArrayList's loader, and a null list written reads back as
        // null.
        surprisesofpoiitemdatastructure.entries = parcel.readArrayList(ArrayList.class.getClassLoader());
        return surprisesofpoiitemdatastructure;
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new SurprisesOfPOIItemDataStructure[i];
    }
}
