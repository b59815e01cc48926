/*
 * Rebuilds a PeopleUser_Pois from two Parcel strings in the order PeopleUser_Pois.writeToParcel
 * writes them, and PeopleUser_Pois exposes this as its CREATOR.
 */
package com.zalrano.library.meview;

import android.os.Parcel;
import android.os.Parcelable;

final class PeopleUserPoisCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        PeopleUser_Pois peopleuser_pois = new PeopleUser_Pois();
        peopleuser_pois.poiId = parcel.readString();
        peopleuser_pois.title = parcel.readString();
        return peopleuser_pois;
    }

    public final Object[] newArray(int i) {
        return new PeopleUser_Pois[i];
    }

    PeopleUserPoisCreator() {
    }
}
