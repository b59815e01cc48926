package com.zalrano.structured.example;

import android.os.Parcel;
import android.os.Parcelable;

final class TwoTypeSelfFootDataStuctureCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
       // Reads totalCount, hasNextPage and items in that order. Parcel reads are positional, so
       // the order must mirror the write order.
       TwoTypeSelfFootDataStucture dataststructure = new TwoTypeSelfFootDataStucture();
       dataststructure.totalCount = parcel.readInt();
       dataststructure.hasNextPage = (Boolean)parcel.readValue(getClass().getClassLoader());
       dataststructure.items = parcel.readArrayList(getClass().getClassLoader());
       return dataststructure;
    }

    @Override
    public final Object[] newArray(int i)
    {
       return new TwoTypeSelfFootDataStucture[i];
    }
}
