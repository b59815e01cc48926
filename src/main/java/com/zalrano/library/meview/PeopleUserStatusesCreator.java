/*
 * Rebuilds a PeopleUser_Statuses from the five strings and nested poi that
 * PeopleUser_Statuses.writeToParcel writes, in the same order; it is that class's CREATOR.
 */
package com.zalrano.library.meview;

import android.os.Parcel;
import android.os.Parcelable;

final class PeopleUserStatusesCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        PeopleUser_Statuses peopleuser_statuses = new PeopleUser_Statuses();
        peopleuser_statuses.createdAt = parcel.readString();
        peopleuser_statuses.statusId = parcel.readString();
        peopleuser_statuses.text = parcel.readString();
        peopleuser_statuses.commentsCount = parcel.readString();
        peopleuser_statuses.thumbnailPic = parcel.readString();
        // poi is read with the PeopleUser_Pois loader and comes back null if the writer passed
        // null, even though the JSON constructor sets it for any non-null input.
        peopleuser_statuses.poi = (PeopleUser_Pois) parcel.readParcelable(com.zalrano.library.meview.PeopleUser_Pois.class.getClassLoader());
        return peopleuser_statuses;
    }

    public final Object[] newArray(int i) {
        return new PeopleUser_Statuses[i];
    }

    PeopleUserStatusesCreator() {
    }
}
