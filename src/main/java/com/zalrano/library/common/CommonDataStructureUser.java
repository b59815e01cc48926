/*
 * Holds a user's profile as eleven strings, read from a reply's "user" object and passed between
 * screens as a Parcel. Every value, including level, age and follow status, stays the string that
 * optString returns, so callers parse any numbers themselves.
 */
package com.zalrano.library.common;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A user as replies carry it inside check-ins, statuses and comments ("user").
 */
public class CommonDataStructureUser implements Parcelable {

	public static final Parcelable.Creator CREATOR = new CommonDataStructureUserCreator();

	public String id;

	public String name;

	public String avatarUrl;

	public String gender;

	public String city;

	public String signature;

	public String level;

	public String followStatus;

	public String age;

	public String constellation;

	public String background;

	public CommonDataStructureUser() {

	}

	/**
	 * A null object leaves every field null.
	 */
	public CommonDataStructureUser(JSONObject jsonObject) {
		if (jsonObject != null) {
			// A missing key gives an empty string rather than null, so only an absent object
			// leaves the fields null.
			this.id = jsonObject.optString("id");
			this.name = jsonObject.optString("name");
			this.avatarUrl = jsonObject.optString("avatar_url");
			this.gender = jsonObject.optString("gender");
			this.city = jsonObject.optString("city");
			this.signature = jsonObject.optString("signature");
			this.level = jsonObject.optString("level");
			this.followStatus = jsonObject.optString("follow_status");
			this.age = jsonObject.optString("age");
			this.constellation = jsonObject.optString("constellation");
			// The JSON key is "bgpic", not "background", so renaming the field does not change
			// which key is read.
			this.background = jsonObject.optString("bgpic");
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Same order as CommonDataStructureUserCreator reads.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Writing a new field at a different position from the one where the creator reads it
		// shifts every later string; for example, name would end up in id.
		parcel.writeString(id);
		parcel.writeString(name);
		parcel.writeString(avatarUrl);
		parcel.writeString(gender);
		parcel.writeString(city);
		parcel.writeString(signature);
		parcel.writeString(level);
		parcel.writeString(followStatus);
		parcel.writeString(age);
		parcel.writeString(constellation);
		parcel.writeString(background);
	}
}
