/*
 * Rebuilds an EventSina_Retweet_User from three consecutive Parcel strings, the innermost level of
 * the EventSina and retweet nesting.
 */
package com.zalrano.library.meview;

import android.os.Parcel;
import android.os.Parcelable;

final class EventSinaRetweetUserCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        EventSina_Retweet_User eventsina_retweet_user = new EventSina_Retweet_User();
        eventsina_retweet_user.userId = parcel.readString();
        eventsina_retweet_user.name = parcel.readString();
        eventsina_retweet_user.profileImageUrl = parcel.readString();
        return eventsina_retweet_user;
    }

    /**
     * Returns an array of i null slots for Parcel to fill; a negative i throws
     * NegativeArraySizeException.
     */
    public final Object[] newArray(int i) {
        return new EventSina_Retweet_User[i];
    }

    EventSinaRetweetUserCreator() {
    }
}
