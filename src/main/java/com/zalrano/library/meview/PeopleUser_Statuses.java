/*
 * Holds one status with an optional place, built from a JSON status object or from a Parcel. The
 * JSON constructor copies the string fields, takes the place from the annotations array and wraps
 * it in a PeopleUser_Pois; writeToParcel emits fields in the order PeopleUserStatusesCreator reads
 * them.
 */
package com.zalrano.library.meview;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.util.ImageManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class PeopleUser_Statuses implements Parcelable {

    public String createdAt;
    public String statusId;
    public String text;
    public String commentsCount;
    public String thumbnailPic;
    public PeopleUser_Pois poi;

    public PeopleUser_Statuses() {

    }

    public PeopleUser_Statuses(JSONObject jsonobject) {
        if (jsonobject != null) {
            createdAt = jsonobject.optString("created_at");
            statusId = jsonobject.optString("id");
            text = jsonobject.optString("text");
            commentsCount = jsonobject.optString("comments_count");
            thumbnailPic = jsonobject.optString("thumbnail_pic");
            // poi is always created here, even when findPlace returns null, in which case its
            // fields stay null.
            poi = new PeopleUser_Pois(findPlace(jsonobject));
            ImageManager.getInstance().cancelTasks(new String[] { thumbnailPic });
        }
    }

    private static JSONObject findPlace(JSONObject jsonobject) {
        JSONArray jsonarray = jsonobject.optJSONArray("annotations");
        JSONObject obj = null;
        if (jsonarray == null)
            return obj;
        // Each pass overwrites obj, so the place of the last annotation wins: for annotations
        // [{place: A}, {}] the result is null, not A.
        for (int j = 0; j < jsonarray.length(); j++)
            obj = jsonarray.optJSONObject(j).optJSONObject("place");

        return obj;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(createdAt);
        parcel.writeString(statusId);
        parcel.writeString(text);
        parcel.writeString(commentsCount);
        parcel.writeString(thumbnailPic);
        parcel.writeParcelable(poi, 0);
    }
    public static final Creator CREATOR = new PeopleUserStatusesCreator();
}
