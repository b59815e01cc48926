/*
 * Parses one place of the hotspot lists from JSON into strings, plus two doubles for its position,
 * and writes most of the fields to a Parcel. Several fields take JSON keys with other names: id
 * comes from "poiid", name from "title", visitorCount from "checkin_user_num" and commentCount
 * from "tip_num".
 */
package com.zalrano.library.exploration;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.library.checkin.PoiUserNew;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A place of the hotspot lists ("pois" of place_thismomment and place_recommentpois). users is
 * filled by the models from Place_Poisusersbatch and is not parceled.
 */
public class Exploration implements Parcelable {
	public String id;
	public String name;
	public String address;
	/**
	 * With the no-argument constructor these stay 0.0; the JSON constructor sets them as optDouble
	 * returns them.
	 */
	public double latitude;
	public double longitude;
	public String distance;
	public String category;
	public String iconUrl;
	public String imageUrl;
	public String phone;
	public String description;
	public String city;
	public String province;
	public String country;
	public String checkinCount;
	public String visitorCount;
	public String photoCount;
	public String commentCount;
	public String createTime;
	public String creatorId;
	public String creatorName;
	public String tags;
	public String url;
	// people here now, and people who have been here
	public String hereCount;
	public String personCount;
	/**
	 * Neither constructor fills this list; it starts empty, and as a raw List it accepts any
	 * element type.
	 */
	public List users = new ArrayList();

	public Exploration() {
	}

	public Exploration(JSONObject jsonObject) {
		if (jsonObject != null) {
			id = jsonObject.optString("poiid");
			name = jsonObject.optString("title");
			address = jsonObject.optString("address");
			// optDouble returns NaN when "lat" or "lon" is missing or not a number, so a place
			// without a position gets NaN coordinates, not 0.
			latitude = jsonObject.optDouble("lat");
			longitude = jsonObject.optDouble("lon");
			distance = jsonObject.optString("distance");
			category = jsonObject.optString("category");
			iconUrl = jsonObject.optString("icon");
			imageUrl = jsonObject.optString("poi_img_url");
			phone = jsonObject.optString("phone");
			description = jsonObject.optString("description");
			city = jsonObject.optString("city");
			province = jsonObject.optString("province");
			country = jsonObject.optString("country");
			// Counts keep the strings that the reply gives; a missing count becomes an empty
			// string, so callers parse and check them.
			checkinCount = jsonObject.optString("checkin_num");
			visitorCount = jsonObject.optString("checkin_user_num");
			photoCount = jsonObject.optString("photo_num");
			commentCount = jsonObject.optString("tip_num");
			createTime = jsonObject.optString("created_at");
			creatorId = jsonObject.optString("creator_id");
			creatorName = jsonObject.optString("creator_name");
			tags = jsonObject.optString("tags");
			url = jsonObject.optString("url");
			hereCount = jsonObject.optString("here_num");
			personCount = jsonObject.optString("person_num");
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes id through url in declaration order, with the two coordinates as doubles after
		// address, and ExplorationCreator has to read the same sequence. hereCount, personCount
		// and users are not written.
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(address);
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeString(distance);
		dest.writeString(category);
		dest.writeString(iconUrl);
		dest.writeString(imageUrl);
		dest.writeString(phone);
		dest.writeString(description);
		dest.writeString(city);
		dest.writeString(province);
		dest.writeString(country);
		dest.writeString(checkinCount);
		dest.writeString(visitorCount);
		dest.writeString(photoCount);
		dest.writeString(commentCount);
		dest.writeString(createTime);
		dest.writeString(creatorId);
		dest.writeString(creatorName);
		dest.writeString(tags);
		dest.writeString(url);
	}

	public static final Parcelable.Creator CREATOR = new ExplorationCreator();
}
