/*
 * Rebuilds an EventSina_Retweet from a Parcel: four strings followed by a nested
 * EventSina_Retweet_User, read in that fixed order.
 */
package com.zalrano.library.meview;

import android.os.Parcel;
import android.os.Parcelable;

final class EventSinaRetweetCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        EventSina_Retweet eventsina_retweet = new EventSina_Retweet();
        eventsina_retweet.retweetId = parcel.readString();
        eventsina_retweet.text = parcel.readString();
        eventsina_retweet.thumbnailPic = parcel.readString();
        eventsina_retweet.bmiddlePic = parcel.readString();
        // The user is read last and comes back null if null was written; its class loader is
        // passed so the nested type can be resolved.
        eventsina_retweet.user = (EventSina_Retweet_User) parcel.readParcelable(com.zalrano.library.meview.EventSina_Retweet_User.class.getClassLoader());
        return eventsina_retweet;
    }

    public final Object[] newArray(int i) {
        return new EventSina_Retweet[i];
    }

    EventSinaRetweetCreator() {
    }
}
