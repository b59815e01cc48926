/*
 * Rebuilds an EventFoot_Users from twelve consecutive strings read from a Parcel; the count fields
 * such as followersCount stay strings and are never parsed here.
 */
package com.zalrano.library.meview;

import android.os.Parcel;
import android.os.Parcelable;

final class EventFootUsersCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        EventFoot_Users eventfoot_users = new EventFoot_Users();
        // Parcel strings carry no field names, so reordering any of these twelve reads without the
        // same change in the writer shifts every later value into the wrong field.
        eventfoot_users.userId = parcel.readString();
        eventfoot_users.name = parcel.readString();
        eventfoot_users.profileImageUrl = parcel.readString();
        eventfoot_users.avatarLarge = parcel.readString();
        eventfoot_users.gender = parcel.readString();
        eventfoot_users.location = parcel.readString();
        eventfoot_users.description = parcel.readString();
        eventfoot_users.followersCount = parcel.readString();
        eventfoot_users.friendsCount = parcel.readString();
        eventfoot_users.statusesCount = parcel.readString();
        eventfoot_users.createdAt = parcel.readString();
        eventfoot_users.verified = parcel.readString();
        return eventfoot_users;
    }

    public final Object[] newArray(int i) {
        return new EventFoot_Users[i];
    }

    EventFootUsersCreator() {
    }
}
