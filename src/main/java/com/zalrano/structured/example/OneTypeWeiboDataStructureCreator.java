package com.zalrano.structured.example;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.library.meview.PeopleUser;

final class OneTypeWeiboDataStructureCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
       // Reads user, totalNumber, hasNextPage and statuses in that order. Parcel reads are
       // positional, so this order must match the order they were written.
       OneTypeWeiboDataStructure dataststructure = new OneTypeWeiboDataStructure();
       dataststructure.user = (PeopleUser)parcel.readParcelable(PeopleUser.class.getClassLoader());
       dataststructure.totalNumber = parcel.readInt();
       dataststructure.hasNextPage = (Boolean)parcel.readValue(getClass().getClassLoader());
       dataststructure.statuses = parcel.readArrayList(getClass().getClassLoader());
       return dataststructure;
    }

    @Override
    public final Object[] newArray(int i)
    {
       return new OneTypeWeiboDataStructure[i];
    }
}
