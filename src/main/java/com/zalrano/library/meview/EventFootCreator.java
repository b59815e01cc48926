/*
 * Rebuilds an EventFoot from a Parcel: five strings, then a POIDataStructure and an
 * EventFoot_Users as nested parcelables, read in the same sequence they were written.
 */
package com.zalrano.library.meview;

import android.os.Parcel;
import android.os.Parcelable;

final class EventFootCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        EventFoot eventfoot = new EventFoot();
        eventfoot.createdAt = parcel.readString();
        eventfoot.eventId = parcel.readString();
        eventfoot.text = parcel.readString();
        eventfoot.commentsCount = parcel.readString();
        eventfoot.thumbnailPic = parcel.readString();
        // Each nested read consumes that object's own fields, so annotations must come before
        // users both here and in the writer.
        eventfoot.annotations = (POIDataStructure) parcel.readParcelable(com.zalrano.library.meview.POIDataStructure.class.getClassLoader());
        eventfoot.users = (EventFoot_Users) parcel.readParcelable(com.zalrano.library.meview.EventFoot_Users.class.getClassLoader());
        return eventfoot;
    }

    public final Object[] newArray(int i) {
        return new EventFoot[i];
    }

    EventFootCreator() {
    }
}
