/*
 * A ranked user at a POI, with profile fields, a numeric uid, a check-in day count, an encounter
 * count and the user's status as a nested CheckinDetailStatucDataStructure. It is built from JSON,
 * or rebuilt by PoiUserTopCreator from what writeToParcel emits. That stream is uid as a long,
 * then thirteen strings, then the status as a Parcelable.
 */
package com.zalrano.library.checkin;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.util.ImageManager;

import org.json.JSONObject;

public class PoiUserTop implements Parcelable {
	/**
	 * optLong gives 0 for a missing or non-numeric "uid".
	 */
	public long uid;
	public String name;
	public String province;
	public String city;
	public String location;
	public String description;
	public String gender;
	public String verified;
	public String checkinTotalDay;
	public String createdAt;
	public String profileImageUrl;
	public String age;
	public String encounterCount;
	public String bgPic;
	public CheckinDetailStatucDataStructure status;

	public PoiUserTop() {
	}

	public PoiUserTop(JSONObject jsonObject) {
		if (jsonObject != null) {
			uid = jsonObject.optLong("uid");
			name = jsonObject.optString("name");
			province = jsonObject.optString("province");
			city = jsonObject.optString("city");
			location = jsonObject.optString("location");
			description = jsonObject.optString("description");
			gender = jsonObject.optString("gender");
			// Kept as text, so a JSON true becomes "true".
			verified = jsonObject.optString("verified");
			checkinTotalDay = jsonObject.optString("checkin_total_day");
			createdAt = jsonObject.optString("created_at");
			profileImageUrl = jsonObject.optString("profile_image_url");
			age = jsonObject.optString("age");
			encounterCount = jsonObject.optString("encounter_count");
			bgPic = jsonObject.optString("bgpic");
			// A status object is created even when "status" is missing, with null handed to its
			// constructor, so status is non-null after this path.
			status = new CheckinDetailStatucDataStructure(jsonObject.optJSONObject("status"));
			ImageManager.getInstance().cancelTasks(new String[]{profileImageUrl});
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(uid);
		dest.writeString(name);
		dest.writeString(province);
		dest.writeString(city);
		dest.writeString(location);
		dest.writeString(description);
		dest.writeString(gender);
		dest.writeString(verified);
		dest.writeString(checkinTotalDay);
		dest.writeString(createdAt);
		dest.writeString(profileImageUrl);
		dest.writeString(age);
		dest.writeString(encounterCount);
		dest.writeString(bgPic);
		// Written last, so it must also be read last.
		dest.writeParcelable(status, 0);
	}

	public static final Parcelable.Creator CREATOR = new PoiUserTopCreator();
}
