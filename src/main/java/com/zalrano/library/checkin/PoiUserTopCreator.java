package com.zalrano.library.checkin;

import android.os.Parcel;
import android.os.Parcelable;

final class PoiUserTopCreator implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        PoiUserTop poiusertop = new PoiUserTop();
        // id is a long, while userId holds the string identifier.
        poiusertop.id = parcel.readLong();
        poiusertop.userId = parcel.readString();
        poiusertop.userName = parcel.readString();
        poiusertop.avatarUrl = parcel.readString();
        poiusertop.gender = parcel.readString();
        poiusertop.city = parcel.readString();
        poiusertop.checkinCount = parcel.readString();
        poiusertop.poiCount = parcel.readString();
        poiusertop.badgeCount = parcel.readString();
        poiusertop.lastCheckinTime = parcel.readString();
        poiusertop.rank = parcel.readString();
        poiusertop.level = parcel.readString();
        poiusertop.signature = parcel.readString();
        poiusertop.followStatus = parcel.readString();
        // Status is read last, so the writer must append it after followStatus. Its class is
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
