/*
 * Rebuilds a Poi from a Parcel by reading its fields in sequence. The parcel carries no field
 * names, so the read order must match the writer's order exactly.
 */
package com.zalrano.library.checkin;

import android.os.Parcel;
import android.os.Parcelable;

final class PoiCreator implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        Poi poi = new Poi();
        poi.poiId = parcel.readString();
        poi.title = parcel.readString();
        poi.address = parcel.readString();
        poi.category = parcel.readString();
        // Latitude and longitude are the only doubles in the sequence; every other field, even
        // distance and the counts, is read as a string.
        poi.lat = parcel.readDouble();
        poi.lon = parcel.readDouble();
        poi.city = parcel.readString();
        poi.province = parcel.readString();
        poi.country = parcel.readString();
        poi.url = parcel.readString();
        poi.phone = parcel.readString();
        poi.postcode = parcel.readString();
        poi.weiboId = parcel.readString();
        poi.checkinNum = parcel.readString();
        poi.checkinUserNum = parcel.readString();
        poi.tipNum = parcel.readString();
        poi.photoNum = parcel.readString();
        poi.todoNum = parcel.readString();
        poi.distance = parcel.readString();
        poi.poiImgUrl = parcel.readString();
        poi.haveCamp = parcel.readString();
        poi.poiMapImg = parcel.readString();
        poi.hasSurprise = parcel.readString();
        return poi;
    }

    @Override
    public final Object[] newArray(int i)
    {
        // Gives the platform a typed array when it unparcels arrays of Poi.
        return new Poi[i];
    }
}
