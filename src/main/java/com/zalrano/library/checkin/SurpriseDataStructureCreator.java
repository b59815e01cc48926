package com.zalrano.library.checkin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a SurpriseDataStructure from twenty strings. Times and counts stay as text and nothing
 * is validated, so a value in the wrong position is accepted silently.
 */
final class SurpriseDataStructureCreator implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        SurpriseDataStructure surprisedatastructure = new SurpriseDataStructure();
        surprisedatastructure.id = parcel.readString();
        surprisedatastructure.name = parcel.readString();
        surprisedatastructure.title = parcel.readString();
        surprisedatastructure.description = parcel.readString();
        surprisedatastructure.imageUrl = parcel.readString();
        surprisedatastructure.iconUrl = parcel.readString();
        surprisedatastructure.type = parcel.readString();
        // endTime is read before startTime. Keep this order when adding fields, or the two times
        // swap.
        surprisedatastructure.endTime = parcel.readString();
        surprisedatastructure.count = parcel.readString();
        surprisedatastructure.poiId = parcel.readString();
        surprisedatastructure.poiName = parcel.readString();
        surprisedatastructure.startTime = parcel.readString();
        surprisedatastructure.remainCount = parcel.readString();
        surprisedatastructure.url = parcel.readString();
        surprisedatastructure.status = parcel.readString();
        surprisedatastructure.ownerId = parcel.readString();
        surprisedatastructure.ownerName = parcel.readString();
        surprisedatastructure.createTime = parcel.readString();
        surprisedatastructure.condition = parcel.readString();
        surprisedatastructure.reward = parcel.readString();
        return surprisedatastructure;
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new SurpriseDataStructure[i];
    }
}
