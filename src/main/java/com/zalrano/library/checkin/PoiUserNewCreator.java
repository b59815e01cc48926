/*
 * Rebuilds a PoiUserNew from a long id, four strings and a nested PoiUser, in the writer's order.
 */
package com.zalrano.library.checkin;

import android.os.Parcel;
import android.os.Parcelable;

final class PoiUserNewCreator implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        PoiUserNew poiusernew = new PoiUserNew();
        poiusernew.id = parcel.readLong();
        poiusernew.text = parcel.readString();
        poiusernew.createdAt = parcel.readString();
        poiusernew.profileImageUrl = parcel.readString();
        poiusernew.bmiddlePic = parcel.readString();
        // The nested PoiUser is read last through its class loader, and PoiUser's CREATOR rebuilds
        // it.
        poiusernew.user = (PoiUser)parcel.readParcelable(PoiUser.class.getClassLoader());
        return poiusernew;
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new PoiUserNew[i];
    }
}
