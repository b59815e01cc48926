package com.zalrano.library.checkin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Poi from a Parcel. Parcel values carry no names, so the reads must follow the exact
 * order and types the object was written with.
 */
final class PoiCreator implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        Poi poi = new Poi();
        poi.id = parcel.readString();
        poi.name = parcel.readString();
        poi.address = parcel.readString();
        // Latitude and longitude are raw doubles of eight bytes each. Reading one as a string
        // would shift every later field.
        poi.latitude = parcel.readDouble();
        poi.longitude = parcel.readDouble();
        poi.distance = parcel.readString();
        poi.category = parcel.readString();
        poi.iconUrl = parcel.readString();
        poi.imageUrl = parcel.readString();
        poi.phone = parcel.readString();
        poi.description = parcel.readString();
        poi.city = parcel.readString();
        poi.province = parcel.readString();
        poi.country = parcel.readString();
        poi.checkinCount = parcel.readString();
        poi.visitorCount = parcel.readString();
        poi.photoCount = parcel.readString();
        poi.commentCount = parcel.readString();
        poi.createTime = parcel.readString();
        poi.creatorId = parcel.readString();
        poi.creatorName = parcel.readString();
        poi.tags = parcel.readString();
        poi.url = parcel.readString();
        return poi;
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new Poi[i];
    }
}
