/*
 * Holds one recommended item (picture URL, title, description, Android product URL), built from a
 * JSON object or from a Parcel. writeToParcel and FriendlyRecommendCreator must keep the same
 * four-string order. CREATOR is the entry Android uses to rebuild instances.
 */
package com.zalrano.library.more;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.util.ImageManager;

import org.json.JSONObject;

public class FriendlyRecommendDataStructure implements Parcelable {

    public String picUrl = null;

    public String title = null;

    public String description = null;

    public String productUrl = null;

    public FriendlyRecommendDataStructure() {

    }

    /**
     * A null JSON object leaves all four fields null. Otherwise, missing keys become empty strings
     * because optString returns "" for them. picUrl is then passed to ImageManager.cancelTasks.
     */
    public FriendlyRecommendDataStructure(JSONObject result) {

        if (result != null) {

            picUrl = result.optString("pic");
            title = result.optString("title");
            description = result.optString("desc");
            productUrl = result.optString("prd_url_android");

            ImageManager imageManager = ImageManager.getInstance();

            imageManager.cancelTasks(new String[]{picUrl});

        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(picUrl);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(productUrl);
    }

    public static final Parcelable.Creator CREATOR = new FriendlyRecommendCreator();

}
