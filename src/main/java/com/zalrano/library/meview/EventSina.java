/*
 * Holds one event parsed from JSON: its text, comment count, picture URLs, the place from its
 * annotations, its user and the status it retweets. Nested objects are built by their own JSON
 * constructors, and the thumbnail URL is passed to ImageManager.cancelTasks. writeToParcel emits
 * six strings, then annotations, user and retweet as nested parcelables, for EventSinaCreator to
 * read back in that order.
 */
package com.zalrano.library.meview;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.util.ImageManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventSina implements Parcelable
{
	public String createdAt;

	public String eventId;

	public String text;

	public String commentsCount;

	public String thumbnailPic;

	public String bmiddlePic;

	public POIDataStructure annotations;

	public EventFoot_Users user;
	
	public EventSina_Retweet retweet;

	public EventSina()
	{

	}

	public EventSina(JSONObject oObject)
	{
		if (null != oObject)
		{
			this.createdAt = oObject.optString("created_at");
			this.eventId = oObject.optString("id");
			this.text = oObject.optString("text");
			this.commentsCount = oObject.optString("comments_count");
			this.thumbnailPic = oObject.optString("thumbnail_pic");
			this.bmiddlePic = oObject.optString("bmiddle_pic");
			
			// annotations is set only when the array exists. If no annotation has a place,
			// extractPlace returns null and the POIDataStructure keeps all fields null.
			if(null != oObject.optJSONArray("annotations"))
			{
				this.annotations = new POIDataStructure(extractPlace(oObject.optJSONArray("annotations")));
			}
			
			// Both objects are always created, even when their keys are missing. EventSina_Retweet
			// leaves every field null when given null.
			this.user = new EventFoot_Users(oObject.optJSONObject("user"));
			this.retweet = new EventSina_Retweet(oObject.optJSONObject("retweeted_status"));

			ImageManager.getInstance().cancelTasks(new String[]{this.thumbnailPic});
		}
	}
	/** 
	 * Returns the "place" object of the last annotation, or null if the
	 * array is empty or an annotation cannot be read.
	 * */
	private static JSONObject extractPlace(JSONArray annotationsArray)
	{
		try
		{
			JSONObject placeObject = null;
			if (annotationsArray != null && annotationsArray.length() > 0)
			{
				int i = 0;
				while (i < annotationsArray.length())
				{
					JSONObject annotation = annotationsArray.optJSONObject(i);
					placeObject = annotation.optJSONObject("place");
					i++;
				}
			}
			
			return placeObject;
		}
		catch (Exception e)
		{
			String error = e.getMessage();
		}
		
		return null;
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
		dest.writeString(this.bmiddlePic);
		dest.writeParcelable(this.annotations, 0);
		dest.writeParcelable(this.user, 0);
		dest.writeParcelable(this.retweet, 0);
	}

	public static final Parcelable.Creator CREATOR = new EventSinaCreator();

}
