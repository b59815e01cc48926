/*
 * Rebuilds a BlackListDataStructureUser from a Parcel by reading seven strings, userId through
 * description. Parcel values carry no names, so this order must match the write order exactly.
 * newArray returns an array of nulls for the framework to fill.
 */
package com.zalrano.library.more;

import android.os.Parcel;
import android.os.Parcelable;

final class BlackListUserCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {

        BlackListDataStructureUser object = new BlackListDataStructureUser();

        object.userId = source.readString();
        object.userName = source.readString();
        object.gender = source.readString();
        object.avatarUrl = source.readString();
        object.age = source.readString();
        object.location = source.readString();
        object.description = source.readString();

        return object;
    }

    @Override
    public final Object[] newArray(int size) {
        BlackListDataStructureUser[] o = new BlackListDataStructureUser[size];
        return o;
    }

}
