package com.zalrano.library.checkin;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

final class SurpriseOfPOIDataStructureCreator implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        SurpriseOfPOIDataStructure surpriseofpoidatastructure = new SurpriseOfPOIDataStructure();
        // The object is just this list. Its elements resolve through the app's own loader, and a
        // null list written reads back as null.
        surpriseofpoidatastructure.surprises = parcel.readArrayList(SurpriseOfPOIDataStructure.class.getClassLoader());
        return surpriseofpoidatastructure;
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new SurpriseOfPOIDataStructure[i];
    }
}
