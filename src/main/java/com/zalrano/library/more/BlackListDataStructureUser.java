package com.zalrano.library.more;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One blocked user of the block list. The parcel order is the one BlackListUserCreator reads:
 * userId, userName, gender, avatarUrl, age, location, description.
 */
public class BlackListDataStructureUser implements Parcelable {

    public String userId;

    public String userName;

    public String gender;

    public String avatarUrl;

    public String age;

    public String location;

    public String description;

    public BlackListDataStructureUser() {

    }

    /**
     * Reads the user keys the other user records of the app read; a null object leaves every
     * field null.
     */
    public BlackListDataStructureUser(JSONObject result) {

        if (result != null) {

            userId = result.optString("id");
            userName = result.optString("name");
            gender = result.optString("gender");
            avatarUrl = result.optString("profile_image_url");
            age = result.optString("age");
            location = result.optString("location");
            description = result.optString("description");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(gender);
        dest.writeString(avatarUrl);
        dest.writeString(age);
        dest.writeString(location);
        dest.writeString(description);
    }

    public static final Parcelable.Creator CREATOR = new BlackListUserCreator();

}
