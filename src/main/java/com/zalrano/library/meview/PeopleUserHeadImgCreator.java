package com.zalrano.library.meview;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Vector;

/**
 * Rebuilds PeopleUser_HeadImg from three values read with readValue, each cast to Vector.
 */
final class PeopleUserHeadImgCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        PeopleUser_HeadImg peopleuser_headimg = new PeopleUser_HeadImg();
        // The order picUrls, originalPics, picIds must match the write side.
        peopleuser_headimg.picUrls = (Vector) parcel.readValue(ClassLoader.getSystemClassLoader());
        peopleuser_headimg.originalPics = (Vector) parcel.readValue(ClassLoader.getSystemClassLoader());
        peopleuser_headimg.picIds = (Vector) parcel.readValue(ClassLoader.getSystemClassLoader());
        return peopleuser_headimg;
    }

    public final Object[] newArray(int i) {
        return new PeopleUser_HeadImg[i];
    }

    PeopleUserHeadImgCreator() {
    }
}
