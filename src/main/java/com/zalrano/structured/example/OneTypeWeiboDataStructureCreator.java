package com.zalrano.structured.example;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.library.meview.PeopleUser;

import java.util.ArrayList;

final class OneTypeWeiboDataStructureCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
       // Reads user, statuses, hasNextPage and totalNumber in that order. Parcel reads are
       // positional, so this order must match the order they were written.
       OneTypeWeiboDataStructure dataststructure = new OneTypeWeiboDataStructure();
       dataststructure.user = (PeopleUser)parcel.readParcelable(PeopleUser.class.getClassLoader());
       dataststructure.statuses = parcel.readArrayList(ArrayList.class.getClassLoader());
       dataststructure.hasNextPage = (Boolean)parcel.readValue(getClass().getClassLoader());
       dataststructure.totalNumber = parcel.readInt();
       return dataststructure;
    }

    @Override
    public final Object[] newArray(int i)
    {
       return new OneTypeWeiboDataStructure[i];
    }
}
