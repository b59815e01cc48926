/*
 * Rebuilds a SurpriseDataStructure from twenty strings read in the writer's order. Counts, states
 * and times all stay as text, so nothing is parsed or checked here and only position ties a value
 * to its field.
 */
package com.zalrano.library.checkin;

import android.os.Parcel;
import android.os.Parcelable;

final class SurpriseDataStructureCreator implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        SurpriseDataStructure surprisedatastructure = new SurpriseDataStructure();
        // Each read takes the next value in sequence, so a field skipped or added on one side only
        // shifts every later value into the wrong field.
        surprisedatastructure.id = parcel.readString();
        surprisedatastructure.appKey = parcel.readString();
        surprisedatastructure.subtype = parcel.readString();
        surprisedatastructure.poiId = parcel.readString();
        surprisedatastructure.ntype = parcel.readString();
        surprisedatastructure.userId = parcel.readString();
        surprisedatastructure.content = parcel.readString();
        // fromTime is read before toTime. Keep this order when adding fields, or the two times
        // swap.
        surprisedatastructure.fromTime = parcel.readString();
        surprisedatastructure.toTime = parcel.readString();
        surprisedatastructure.poiName = parcel.readString();
        surprisedatastructure.poiAddress = parcel.readString();
        // The counters from checkinCount to leaveCheckinTimes are kept as strings, so any caller
        // doing arithmetic has to parse them first.
        surprisedatastructure.checkinCount = parcel.readString();
        surprisedatastructure.state = parcel.readString();
        surprisedatastructure.createTime = parcel.readString();
        surprisedatastructure.userCheckinNum = parcel.readString();
        surprisedatastructure.gotNum = parcel.readString();
        surprisedatastructure.isGot = parcel.readString();
        surprisedatastructure.isUsed = parcel.readString();
        surprisedatastructure.usedTime = parcel.readString();
        surprisedatastructure.leaveCheckinTimes = parcel.readString();
        return surprisedatastructure;
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new SurpriseDataStructure[i];
    }
}
