/*
 * Holds the id, name and profile image URL of a retweeted status's user, read from JSON with
 * optString so absent keys become empty strings. The profile image URL is passed to
 * ImageManager.cancelTasks once read. The three strings are parceled in field order for
 * EventSinaRetweetUserCreator.
 */
package com.zalrano.library.meview;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.util.ImageManager;

import org.json.JSONObject;

public class EventSina_Retweet_User implements Parcelable
{
	public String userId;

	public String name;

	public String profileImageUrl;

	public EventSina_Retweet_User()
	{
		
	}
	public EventSina_Retweet_User(JSONObject oObject)
	{
		if (null != oObject)
		{
			this.userId = oObject.optString("id");
			this.name = oObject.optString("name");
			this.profileImageUrl = oObject.optString("profile_image_url");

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
		dest.writeString(this.userId);
		dest.writeString(this.name);
		dest.writeString(this.profileImageUrl);
	}

	public static final Parcelable.Creator CREATOR = new EventSinaRetweetUserCreator();
}
