/*
 * Rebuilds a PoiEventsDataStructure from four strings followed by a nested user object, in the
 * writer's order.
 */
package com.zalrano.library.checkin;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.library.common.CommonDataStructureUser;

final class PoiEventsDataStructureCreator implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        PoiEventsDataStructure poieventsdatastructure = new PoiEventsDataStructure();
        poieventsdatastructure.id = parcel.readString();
        poieventsdatastructure.createdAt = parcel.readString();
        poieventsdatastructure.thumbnailPic = parcel.readString();
        poieventsdatastructure.text = parcel.readString();
        // The nested user is read last, through CommonDataStructureUser's class loader so the
        // parcel can resolve that class. A null user that was written reads back as null.
        poieventsdatastructure.user = (CommonDataStructureUser)parcel.readParcelable(CommonDataStructureUser.class.getClassLoader());
        return poieventsdatastructure;
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new PoiEventsDataStructure[i];
    }
}
