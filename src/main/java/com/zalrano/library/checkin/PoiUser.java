/*
 * A user profile with identity, location, profile and background images, and follower, status and
 * favourite counts, all stored as strings from JSON or from a Parcel. The JSON constructor passes
 * only profileImageUrl to ImageManager.cancelTasks; avatarLarge and bgPic are not passed.
 * writeToParcel's order, which PoiUserCreator must mirror, differs from the declaration order.
 */
package com.zalrano.library.checkin;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.util.ImageManager;

import org.json.JSONObject;

public class PoiUser implements Parcelable {
	public String id;
	public String name;
	public String location;
	public String description;
	public String gender;
	public String profileImageUrl;
	public String avatarLarge;
	public String followersCount;
	public String statusesCount;
	public String favouritesCount;
	public String createdAt;
	public String age;
	public String bgPic;

	public PoiUser() {
	}

	/**
	 * A null object leaves fields null and missing keys give "". Counts stay as text, so
	 * "followers_count": 120 becomes "120".
	 */
	public PoiUser(JSONObject jsonObject) {
		if (jsonObject != null) {
			id = jsonObject.optString("id");
			name = jsonObject.optString("name");
			location = jsonObject.optString("location");
			description = jsonObject.optString("description");
			gender = jsonObject.optString("gender");
			profileImageUrl = jsonObject.optString("profile_image_url");
			avatarLarge = jsonObject.optString("avatar_large");
			followersCount = jsonObject.optString("followers_count");
			statusesCount = jsonObject.optString("statuses_count");
			favouritesCount = jsonObject.optString("favourites_count");
			createdAt = jsonObject.optString("created_at");
			age = jsonObject.optString("age");
			bgPic = jsonObject.optString("bgpic");
			ImageManager.getInstance().cancelTasks(new String[]{profileImageUrl});
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		// gender is written third, before location and description although declared after them,
		// and the reader must follow this order.
		dest.writeString(gender);
		dest.writeString(location);
		dest.writeString(description);
		dest.writeString(profileImageUrl);
		dest.writeString(avatarLarge);
		dest.writeString(followersCount);
		dest.writeString(statusesCount);
		dest.writeString(favouritesCount);
		dest.writeString(createdAt);
		dest.writeString(age);
		dest.writeString(bgPic);
	}

	public static final Parcelable.Creator CREATOR = new PoiUserCreator();
}
