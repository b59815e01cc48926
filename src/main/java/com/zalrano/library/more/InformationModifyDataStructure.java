/*
 * User profile data that is filled from a JSON object and passed between components as a
 * Parcelable. The JSON constructor copies twelve string fields, then parseHeadArray fills two
 * parallel lists from the head_image array. writeToParcel writes the fields in the same order
 * InformationModifyCreator reads them back.
 */
package com.zalrano.library.more;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.util.ImageManager;
import com.zalrano.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InformationModifyDataStructure implements Parcelable {

    public String uid;

    public String name;

    public String age;

    public String constellation;

    public String gender;

    /**
     * This is the only string field with a non-null default, so an object from the no-arg
     * constructor still has an empty description.
     */
    public String description = "";

    public String province;

    public String city;

    public String location;

    public String verified;

    public String avatarLarge;

    public String relationShip;

    /**
     * headImageUrls and headImageIds are parallel lists: the entry at index i in one belongs with
     * index i in the other. Both start empty.
     */
    public ArrayList headImageUrls = new ArrayList();

    public ArrayList headImageIds = new ArrayList();

    public InformationModifyDataStructure() {

    }

    /**
     * With null input every field keeps its default. Otherwise, keys missing from the JSON yield
     * empty strings because optString returns "" for them.
     */
    public InformationModifyDataStructure(JSONObject result) {


        if (result != null) {

            uid = result.optString("uid");
            name = result.optString("name");
            age = result.optString("age");
            constellation = result.optString("constellation");
            gender = result.optString("gender");
            description = result.optString("description");
            province = result.optString("province");
            city = result.optString("city");
            location = result.optString("location");
            verified = result.optString("verified");
            avatarLarge = result.optString("avatar_large");
            relationShip = result.optString("relation_ship");

            parseHeadArray(result.optJSONArray("head_image"));

        }

    }

    /**
     * Appends to the lists without clearing them, so it relies on being called once on a fresh
     * object, as the constructor does. Example:
     * [{"pic_url":"a","pic_id":"1"},{"pic_url":"b","pic_id":"2"}] gives urls [a, b] and ids [1,
     * 2]. An entry lacking pic_id still adds "" for it, which keeps both lists the same length.
     */
    private void parseHeadArray(JSONArray headJSONArray) {

        Logger.info("InformationModifyDataStructure", "makeHeadArray");
        if (headJSONArray != null) {

            Logger.info("InformationModifyDataStructure", "\t start to parse array");

            int length = headJSONArray.length();

            Logger.info("InformationModifyDataStructure", "\t headArray's length is = " + length);

            JSONObject o = null;
            String pictureURL = "";
            String pictureID = "";

            for (int j = 0; j < length; j++) {

                o = headJSONArray.optJSONObject(j);

                // A non-object entry ends the loop and drops everything after it, so in [{...}, 5,
                // {...}] only the first entry is kept.
                if (o == null) {

                    break;
                }

                pictureURL = o.optString("pic_url");
                pictureID = o.optString("pic_id");

                if (pictureURL != null && pictureID != null) {

                    Logger.info("InformationModifyDataStructure", "\t\t start to add " + j + "st image");

                    headImageUrls.add(pictureURL);
                    headImageIds.add(pictureID);

                    ImageManager imageManager = ImageManager.getInstance();

                    imageManager.cancelTasks(new String[]{pictureURL});

                } else {

                    Logger.debug("InformationModifyDataStructure", "\t\t o == null");
                }

                o = null;
            }

        } else {

            Logger.debug("InformationModifyDataStructure", "\t headArray == null");
        }

    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The two lists sit between verified and avatarLarge, and InformationModifyCreator reads them
     * in that exact position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(age);
        dest.writeString(constellation);
        dest.writeString(gender);
        dest.writeString(description);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(location);
        dest.writeString(verified);

        dest.writeList(headImageUrls);
        dest.writeList(headImageIds);

        dest.writeString(avatarLarge);
        dest.writeString(relationShip);

    }

    public static final Parcelable.Creator CREATOR = new InformationModifyCreator();

}
