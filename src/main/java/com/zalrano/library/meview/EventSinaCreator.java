/*
 * Rebuilds an EventSina from a Parcel: six strings, then three nested parcelables for annotations,
 * user and retweet, in that order.
 */
package com.zalrano.library.meview;

import android.os.Parcel;
import android.os.Parcelable;

final class EventSinaCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        EventSina eventsina = new EventSina();
        eventsina.createdAt = parcel.readString();
        eventsina.eventId = parcel.readString();
        eventsina.text = parcel.readString();
        eventsina.commentsCount = parcel.readString();
        eventsina.thumbnailPic = parcel.readString();
        eventsina.bmiddlePic = parcel.readString();
        eventsina.annotations = (POIDataStructure) parcel.readParcelable(com.zalrano.library.meview.POIDataStructure.class.getClassLoader());
        // Each nested read returns null when null was written, so annotations, user and retweet
        // can all be null after this method.
        eventsina.user = (EventFoot_Users) parcel.readParcelable(com.zalrano.library.meview.EventFoot_Users.class.getClassLoader());
        // retweet holds its own nested EventSina_Retweet_User, so this one read can consume
        // several levels of data.
        eventsina.retweet = (EventSina_Retweet) parcel.readParcelable(com.zalrano.library.meview.EventSina_Retweet.class.getClassLoader());
        return eventsina;
    }

    public final Object[] newArray(int i) {
        return new EventSina[i];
    }

    EventSinaCreator() {
    }
}
