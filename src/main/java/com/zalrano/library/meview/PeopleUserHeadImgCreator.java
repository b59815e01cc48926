/*
 * Rebuilds a PeopleUser_HeadImg by filling the lists that a fresh instance already holds, rather
 * than assigning new ones.
 */
package com.zalrano.library.meview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds PeopleUser_HeadImg from the three lists its writeToParcel wrote, read into its Vectors.
 */
final class PeopleUserHeadImgCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        PeopleUser_HeadImg peopleuser_headimg = new PeopleUser_HeadImg();
        // readList adds to the list it is given, so picUrls, originalPics and picIds must be
        // non-null after the no-arg constructor, and the three reads must keep this order.
        parcel.readList(peopleuser_headimg.picUrls, String.class.getClassLoader());
        parcel.readList(peopleuser_headimg.originalPics, String.class.getClassLoader());
        parcel.readList(peopleuser_headimg.picIds, String.class.getClassLoader());
        return peopleuser_headimg;
    }

    public final Object[] newArray(int i) {
        return new PeopleUser_HeadImg[i];
    }

    PeopleUserHeadImgCreator() {
    }
}
