/*
 * Holds one friend-search result, parsed from a server JSON user object, and passes it between
 * components as a Parcelable. The constructor copies thirteen keys into string fields with
 * optString, so absent keys become empty strings. writeToParcel writes the same thirteen fields in
 * declaration order, for FindFriendsCreator to read back.
 */
package com.zalrano.library.meview;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A user found by a friend search.
 */
public class FindFriends implements Parcelable
{
	public String userId;

	public String avatar;

	public String description;

	public String location;

	public String gender;

	public String age;

	public String constellation;

	public String city;

	public String province;

	public String relationship;

	public String encounterText;

	public String encounterCount;

	public String name;

	public FindFriends()
	{

	}

	/**
	 * Null input leaves all fields null.
	 */
	public FindFriends(JSONObject oObject)
	{
		if (null != oObject)
		{
			this.userId = oObject.optString("id");
			this.avatar = oObject.optString("avatar");
			this.description = oObject.optString("description");
			this.location = oObject.optString("location");
			this.gender = oObject.optString("gender");
			this.age = oObject.optString("age");
			this.constellation = oObject.optString("constellation");
			this.city = oObject.optString("city");
			this.province = oObject.optString("province");
			// The server key is "relation_ship", with an underscore that the field name drops.
			this.relationship = oObject.optString("relation_ship");
			// encounterText and encounterCount both stay text; the count is not parsed as a number
			// here.
			this.encounterText = oObject.optString("encounter_text");
			this.encounterCount = oObject.optString("encounter_count");
			this.name = oObject.optString("name");
		}
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Any change to this order needs the same change in FindFriendsCreator, since a Parcel is
		// read back by position, not by name.
		dest.writeString(this.userId);
		dest.writeString(this.avatar);
		dest.writeString(this.description);
		dest.writeString(this.location);
		dest.writeString(this.gender);
		dest.writeString(this.age);
		dest.writeString(this.constellation);
		dest.writeString(this.city);
		dest.writeString(this.province);
		dest.writeString(this.relationship);
		dest.writeString(this.encounterText);
		dest.writeString(this.encounterCount);
		dest.writeString(this.name);
	}

	public static final Parcelable.Creator CREATOR = new FindFriendsCreator();
}
