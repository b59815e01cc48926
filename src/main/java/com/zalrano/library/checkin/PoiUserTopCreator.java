package com.zalrano.library.checkin;

import android.os.Parcel;
import android.os.Parcelable;

final class PoiUserTopCreator implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        PoiUserTop poiusertop = new PoiUserTop();
        // uid is a long; every other field up to status is a string.
        poiusertop.uid = parcel.readLong();
        poiusertop.name = parcel.readString();
        poiusertop.province = parcel.readString();
        poiusertop.city = parcel.readString();
        poiusertop.location = parcel.readString();
        poiusertop.description = parcel.readString();
        poiusertop.gender = parcel.readString();
        poiusertop.verified = parcel.readString();
        poiusertop.checkinTotalDay = parcel.readString();
        poiusertop.createdAt = parcel.readString();
        poiusertop.profileImageUrl = parcel.readString();
        poiusertop.age = parcel.readString();
        poiusertop.encounterCount = parcel.readString();
        poiusertop.bgPic = parcel.readString();
        // Status is read last, so the writer must append it after bgPic. Its class is
        // looked up through PoiUserTop's class loader.
        poiusertop.status = (CheckinDetailStatucDataStructure)parcel.readParcelable(PoiUserTop.class.getClassLoader());
        return poiusertop;
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new PoiUserTop[i];
    }
}
