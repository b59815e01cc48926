/*
 * Holds a place id and title, read from JSON or a Parcel and written as two strings.
 */
package com.zalrano.library.meview;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class PeopleUser_Pois implements Parcelable {
    public String poiId;
    public String title;

    public PeopleUser_Pois() {
    }

    public PeopleUser_Pois(JSONObject jsonobject) {
        if (jsonobject != null) {
            // Missing keys give empty strings from optString; the fields stay null only when the
            // whole object was null.
            poiId = jsonobject.optString("poiid");
            title = jsonobject.optString("title");
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(poiId);
        parcel.writeString(title);
    }
    public static final Parcelable.Creator CREATOR = new PeopleUserPoisCreator();
}
