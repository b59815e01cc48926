/*
 * Rebuilds a PeopleUser from a Parcel in one fixed sequence: twenty-nine strings, an int, three
 * strings, a second int, two lists and two nested parcelables. Parcel values carry no names or
 * types, so the writer must use the same methods in the same order, and a single mismatch
 * misaligns every read after it. Nested reads pass each element type's class loader so the items
 * can be instantiated.
 */
package com.zalrano.library.meview;

import android.os.Parcel;
import android.os.Parcelable;

final class PeopleUserCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        PeopleUser peopleuser = new PeopleUser();
        peopleuser.userId = parcel.readString();
        peopleuser.name = parcel.readString();
        peopleuser.location = parcel.readString();
        peopleuser.description = parcel.readString();
        peopleuser.profileImageUrl = parcel.readString();
        peopleuser.gender = parcel.readString();
        peopleuser.followersCount = parcel.readString();
        peopleuser.friendsCount = parcel.readString();
        peopleuser.statusesCount = parcel.readString();
        peopleuser.createdAt = parcel.readString();
        peopleuser.favouritesCount = parcel.readString();
        peopleuser.discountCount = parcel.readString();
        peopleuser.goldCount = parcel.readString();
        peopleuser.taskCount = parcel.readString();
        peopleuser.badgeCount = parcel.readString();
        peopleuser.placeownerCount = parcel.readString();
        peopleuser.isFriend = parcel.readString();
        peopleuser.isBlock = parcel.readString();
        peopleuser.isBeingBlocked = parcel.readString();
        peopleuser.canShowBlock = parcel.readString();
        peopleuser.verified = parcel.readString();
        peopleuser.birthday = parcel.readString();
        peopleuser.constellation = parcel.readString();
        peopleuser.isExist = parcel.readString();
        peopleuser.age = parcel.readString();
        peopleuser.avatarLarge = parcel.readString();
        peopleuser.relationship = parcel.readString();
        peopleuser.bgPic = parcel.readString();
        peopleuser.bgPicUrl = parcel.readString();
        // encounterCount is the only count read as an int; followersCount and the other counts
        // above stay strings, so the writer must use writeInt for this one.
        peopleuser.encounterCount = parcel.readInt();
        peopleuser.encounterText = parcel.readString();
        peopleuser.city = parcel.readString();
        peopleuser.province = parcel.readString();
        // encounterMostTotal is the second int and sits between province and encounterList.
        peopleuser.encounterMostTotal = parcel.readInt();
        // encounterList, statuses, lbsStatistics and headImg are read last, in this order. The two
        // nested objects read back as null if null was written.
        peopleuser.encounterList = parcel.readArrayList(PastByPeopleDataStructure.class.getClassLoader());
        // Like encounterList, statuses comes from readArrayList, which returns null when a null
        // list was written, so both can be null rather than empty.
        peopleuser.statuses = parcel.readArrayList(PeopleUser_Statuses.class.getClassLoader());
        peopleuser.lbsStatistics = (PeopleUser_Lbs_statistics) parcel.readParcelable(com.zalrano.library.meview.PeopleUser_Lbs_statistics.class.getClassLoader());
        peopleuser.headImg = (PeopleUser_HeadImg) parcel.readParcelable(com.zalrano.library.meview.PeopleUser_HeadImg.class.getClassLoader());
        return peopleuser;
    }

    /**
     * Only allocates; Parcel fills the slots by calling createFromParcel for each element.
     */
    public final Object[] newArray(int i) {
        return new PeopleUser[i];
    }

    PeopleUserCreator() {
    }
}
