/*
 * Holds the status an event retweets, with its text, picture URLs, id and user, parsed from JSON;
 * a null object leaves every field null. It parcels retweetId first, then text, thumbnailPic and
 * bmiddlePic, then the user as a nested parcelable. EventSinaRetweetCreator has to read them in
 * this order rather than the field order.
 */
package com.zalrano.library.meview;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.util.ImageManager;

import org.json.JSONObject;

public class EventSina_Retweet implements Parcelable
{
	public String text;

	public String thumbnailPic;

	public String retweetId;

	public String bmiddlePic;

	public EventSina_Retweet_User user;


	public EventSina_Retweet()
	{
		
	}
	public EventSina_Retweet(JSONObject oObject)
	{
		if (null != oObject)
		{
			this.text = oObject.optString("text");
			this.thumbnailPic = oObject.optString("thumbnail_pic");
			this.retweetId = oObject.optString("id");
			this.bmiddlePic = oObject.optString("bmiddle_pic");
			this.user = new EventSina_Retweet_User(oObject.optJSONObject("user"));

			ImageManager.getInstance().cancelTasks(new String[]{this.thumbnailPic});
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
		dest.writeString(this.retweetId);
		dest.writeString(this.text);
		dest.writeString(this.thumbnailPic);
		dest.writeString(this.bmiddlePic);
		dest.writeParcelable(this.user, 0);
	}

	public static final Parcelable.Creator CREATOR = new EventSinaRetweetCreator();
}
