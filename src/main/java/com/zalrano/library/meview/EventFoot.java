/*
 * Holds one post parsed from a server JSON object, together with its first place annotation and
 * its author, and carries it between screens as a Parcelable. The JSON constructor fills the text
 * fields, builds a POIDataStructure and an EventFoot_Users from nested objects, and passes the
 * thumbnail URL to ImageManager. writeToParcel writes the fields in a fixed order, and
 * EventFootCreator must read them back in that same order.
 */
package com.zalrano.library.meview;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.util.ImageManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One of the user's own posts (a footprint), with its place and author.
 */
public class EventFoot implements Parcelable
{
	public String createdAt;

	public String eventId;

	public String text;

	public String commentsCount;

	public String thumbnailPic;

	public POIDataStructure annotations;

	public EventFoot_Users users;

	public EventFoot()
	{

	}

	/**
	 * annotations is built from the "place" of the first annotation that has one, or stays null
	 * without the "annotations" array. users is always created.
	 */
	public EventFoot(JSONObject oObject)
	{
		// A null object leaves every field null, including annotations and users.
		if (null != oObject)
		{
			this.createdAt = oObject.optString("created_at");
			this.eventId = oObject.optString("id");
			this.text = oObject.optString("text");
			this.commentsCount = oObject.optString("comments_count");
			this.thumbnailPic = oObject.optString("thumbnail_pic");

			JSONArray annotationsArray = oObject.optJSONArray("annotations");
			if (null != annotationsArray)
			{
				JSONObject place = null;
				// The loop stops at the first element whose "place" is an object. An empty array,
				// or one where no element has a place, leaves place null, and annotations is still
				// built from that null.
				for (int i = 0; i < annotationsArray.length() && null == place; i++)
				{
					JSONObject annotation = annotationsArray.optJSONObject(i);
					place = null == annotation ? null : annotation.optJSONObject("place");
				}
				this.annotations = new POIDataStructure(place);
			}

			this.users = new EventFoot_Users(oObject.optJSONObject("user"));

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
		dest.writeString(this.createdAt);
		dest.writeString(this.eventId);
		dest.writeString(this.text);
		dest.writeString(this.commentsCount);
		dest.writeString(this.thumbnailPic);
		dest.writeParcelable(this.annotations, 0);
		dest.writeParcelable(this.users, 0);
	}

	public static final Parcelable.Creator CREATOR = new EventFootCreator();
}
