/*
 * Holds the author of a post, parsed from a server user object, and carries it through a Parcel.
 * EventFoot builds one for every post it parses, and passes null when the post has no "user"
 * object. Every value, including the counters and the verified flag, is kept as the text optString
 * returns, so a missing key gives an empty string rather than null.
 */
package com.zalrano.library.meview;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.util.ImageManager;

import org.json.JSONObject;

/**
 * Author of a post: id, name, images and the counters, all kept as text.
 */
public class EventFoot_Users implements Parcelable
{
	public String userId;

	public String name;

	public String profileImageUrl;

	public String avatarLarge;

	public String gender;

	public String location;

	public String description;

	public String followersCount;

	public String friendsCount;

	public String statusesCount;

	public String createdAt;

	public String verified;

	public EventFoot_Users()
	{

	}

	/**
	 * Null input leaves all fields null and makes no ImageManager call.
	 */
	public EventFoot_Users(JSONObject oObject)
	{
		if (null != oObject)
		{
			this.userId = oObject.optString("id");
			this.name = oObject.optString("name");
			this.profileImageUrl = oObject.optString("profile_image_url");
			this.avatarLarge = oObject.optString("avatar_large");
			this.gender = oObject.optString("gender");
			this.location = oObject.optString("location");
			this.description = oObject.optString("description");
			this.followersCount = oObject.optString("followers_count");
			this.friendsCount = oObject.optString("friends_count");
			this.statusesCount = oObject.optString("statuses_count");
			this.createdAt = oObject.optString("created_at");
			this.verified = oObject.optString("verified");

			// Only the small profile image URL goes to ImageManager's cancelTasks; avatarLarge
			// does not.
			ImageManager.getInstance().cancelTasks(new String[]{this.profileImageUrl});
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
		// Twelve strings are written in declaration order. EventFootUsersCreator has to read them
		// in this same order, or every later field shifts into the wrong member.
		dest.writeString(this.userId);
		dest.writeString(this.name);
		dest.writeString(this.profileImageUrl);
		dest.writeString(this.avatarLarge);
		dest.writeString(this.gender);
		dest.writeString(this.location);
		dest.writeString(this.description);
		dest.writeString(this.followersCount);
		dest.writeString(this.friendsCount);
		dest.writeString(this.statusesCount);
		dest.writeString(this.createdAt);
		dest.writeString(this.verified);
	}

	public static final Parcelable.Creator CREATOR = new EventFootUsersCreator();
}
