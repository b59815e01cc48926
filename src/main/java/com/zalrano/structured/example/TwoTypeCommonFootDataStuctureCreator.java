package com.zalrano.structured.example;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

final class TwoTypeCommonFootDataStuctureCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
       // Reads items, hasNextPage and totalCount in that order. Parcel reads are positional, so
       // the order must mirror how the structure was written.
       TwoTypeCommonFootDataStucture dataststructure = new TwoTypeCommonFootDataStucture();
       dataststructure.items = parcel.readArrayList(ArrayList.class.getClassLoader());
       dataststructure.hasNextPage = (Boolean)parcel.readValue(getClass().getClassLoader());
       dataststructure.totalCount = parcel.readInt();
       return dataststructure;
    }

    @Override
    public final Object[] newArray(int i)
    {
       return new TwoTypeCommonFootDataStucture[i];
    }
}
