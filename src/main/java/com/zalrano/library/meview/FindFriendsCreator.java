/*
 * Rebuilds a FindFriends from thirteen strings read from a Parcel; age and encounterCount stay
 * strings here, unlike PeopleUser, where encounterCount is read as an int.
 */
package com.zalrano.library.meview;

import android.os.Parcel;
import android.os.Parcelable;

final class FindFriendsCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        FindFriends findfriends = new FindFriends();
        findfriends.userId = parcel.readString();
        findfriends.avatar = parcel.readString();
        findfriends.description = parcel.readString();
        findfriends.location = parcel.readString();
        findfriends.gender = parcel.readString();
        findfriends.age = parcel.readString();
        findfriends.constellation = parcel.readString();
        findfriends.city = parcel.readString();
        findfriends.province = parcel.readString();
        findfriends.relationship = parcel.readString();
        findfriends.encounterText = parcel.readString();
        findfriends.encounterCount = parcel.readString();
        // name is read last, after the encounter fields rather than next to userId, so the writer
        // must put it in that same final position.
        findfriends.name = parcel.readString();
        return findfriends;
    }

    public final Object[] newArray(int i) {
        return new FindFriends[i];
    }

    FindFriendsCreator() {
    }
}
