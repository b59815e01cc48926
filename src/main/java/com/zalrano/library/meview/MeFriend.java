/*
 * Holds one entry of a friends list, parsed from a server JSON user object, and moves it between
 * screens as a Parcelable. The JSON constructor reads fourteen keys with optString, so a missing
 * key yields an empty string. writeToParcel writes the strings from userId through createdAt in
 * declaration order, for MeFriendCreator to read back in the same order.
 */
package com.zalrano.library.meview;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A friend in the friends list. isFriend and isBlock stay text, as the server sends them.
 */
public class MeFriend implements Parcelable
{
	public String userId;

	public String name;

	public String avatar;

	public String description;

	public String location;

	public String gender;

	public String followersCount;

	public String friendsCount;

	public String statusesCount;

	public String isFriend;

	public String isBlock;

	public String remark;

	public String createdAt;

	public String age;

	/** The user whose friends list holds this entry; set by MeFriendModel, not parcelled. */
	public String ownerUid;

	public MeFriend()
	{

	}

	/**
	 * Null input leaves all fields null.
	 */
	public MeFriend(JSONObject oObject)
	{
		if (null != oObject)
		{
			// Counters such as followers_count are kept as text, so a JSON number 25 becomes "25";
			// callers parse it if they need arithmetic.
			this.userId = oObject.optString("id");
			this.name = oObject.optString("name");
			this.avatar = oObject.optString("avatar");
			this.description = oObject.optString("description");
			this.location = oObject.optString("location");
			this.gender = oObject.optString("gender");
			this.followersCount = oObject.optString("followers_count");
			this.friendsCount = oObject.optString("friends_count");
			this.statusesCount = oObject.optString("statuses_count");
			// The server keys are "isfriend" and "isblock", all lowercase, unlike the camel-case
			// field names.
			this.isFriend = oObject.optString("isfriend");
			this.isBlock = oObject.optString("isblock");
			this.remark = oObject.optString("remark");
			this.createdAt = oObject.optString("created_at");
			this.age = oObject.optString("age");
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
		// MeFriendCreator must read these in exactly this order.
		dest.writeString(this.userId);
		dest.writeString(this.name);
		dest.writeString(this.avatar);
		dest.writeString(this.description);
		dest.writeString(this.location);
		dest.writeString(this.gender);
		dest.writeString(this.followersCount);
		dest.writeString(this.friendsCount);
		dest.writeString(this.statusesCount);
		dest.writeString(this.isFriend);
		dest.writeString(this.isBlock);
		dest.writeString(this.remark);
		dest.writeString(this.createdAt);
	}

	public static final Parcelable.Creator CREATOR = new MeFriendCreator();
}
