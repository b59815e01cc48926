/*
 * Rebuilds a MeFriend from thirteen consecutive Parcel strings with no nested objects; the counts
 * and flags all stay as unparsed strings.
 */
package com.zalrano.library.meview;

import android.os.Parcel;
import android.os.Parcelable;

final class MeFriendCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        MeFriend mefriend = new MeFriend();
        mefriend.userId = parcel.readString();
        mefriend.name = parcel.readString();
        mefriend.avatar = parcel.readString();
        mefriend.description = parcel.readString();
        mefriend.location = parcel.readString();
        mefriend.gender = parcel.readString();
        mefriend.followersCount = parcel.readString();
        mefriend.friendsCount = parcel.readString();
        mefriend.statusesCount = parcel.readString();
        // isFriend and isBlock are strings, not booleans; writing them with writeInt on the other
        // side would shift remark and createdAt into the wrong fields.
        mefriend.isFriend = parcel.readString();
        mefriend.isBlock = parcel.readString();
        mefriend.remark = parcel.readString();
        mefriend.createdAt = parcel.readString();
        return mefriend;
    }

    public final Object[] newArray(int i) {
        return new MeFriend[i];
    }

    MeFriendCreator() {
    }
}
