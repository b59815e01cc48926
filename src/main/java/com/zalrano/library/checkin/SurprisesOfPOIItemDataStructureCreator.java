package com.zalrano.library.checkin;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Reads seven strings and then the surprise list. The list comes last, so the writer must append
 * it after checkinNum.
 */
final class SurprisesOfPOIItemDataStructureCreator implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        SurprisesOfPOIItemDataStructure surprisesofpoiitemdatastructure = new SurprisesOfPOIItemDataStructure();
        surprisesofpoiitemdatastructure.poiId = parcel.readString();
        surprisesofpoiitemdatastructure.icon = parcel.readString();
        surprisesofpoiitemdatastructure.title = parcel.readString();
        surprisesofpoiitemdatastructure.address = parcel.readString();
        surprisesofpoiitemdatastructure.lat = parcel.readString();
        surprisesofpoiitemdatastructure.lon = parcel.readString();
        surprisesofpoiitemdatastructure.checkinNum = parcel.readString();
        // Surprise elements resolve through this class's loader, and a null list written reads
        // back as null.
        surprisesofpoiitemdatastructure.surprises = parcel.readArrayList(SurprisesOfPOIItemDataStructure.class.getClassLoader());
        return surprisesofpoiitemdatastructure;
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new SurprisesOfPOIItemDataStructure[i];
    }
}
