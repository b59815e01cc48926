/*
 * Holds one user passed by at a place, parsed from a server JSON object, together with the post
 * made there and its distance, and moves it through a Parcel. The JSON constructor copies thirteen
 * keys into string fields with optString, so an absent key becomes an empty string. writeToParcel
 * writes the fields from userId through distance in declaration order, for
 * PastByPeopleDataStructureCreator to read in the same order.
 */
package com.zalrano.library.meview;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A user met at a place, with the post made there and the distance.
 */
public class PastByPeopleDataStructure implements Parcelable
{
	public String userId;

	public String name;

	public String avatar;

	public String createdAt;

	public String text;

	public String thumbnailPic;

	public String poiId;

	public String poiTitle;

	public String distance;

	/** Read by the pass-by list; not parcelled. count is how often we met. */
	public String gender;

	public String age;

	public String constellation;

	public String count;

	public PastByPeopleDataStructure()
	{

	}

	/**
	 * Null input leaves all fields null.
	 */
	public PastByPeopleDataStructure(JSONObject oObject)
	{
		if (null != oObject)
		{
			this.userId = oObject.optString("id");
			this.name = oObject.optString("name");
			this.avatar = oObject.optString("avatar");
			this.createdAt = oObject.optString("created_at");
			this.text = oObject.optString("text");
			this.thumbnailPic = oObject.optString("thumbnail_pic");
			this.poiId = oObject.optString("poiid");
			this.poiTitle = oObject.optString("poi_title");
			// distance arrives as text, so a JSON 350 becomes "350"; no unit is applied here.
			this.distance = oObject.optString("distance");
			this.gender = oObject.optString("gender");
			this.age = oObject.optString("age");
			this.constellation = oObject.optString("constellation");
			this.count = oObject.optString("count");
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
		dest.writeString(this.avatar);
		dest.writeString(this.createdAt);
		dest.writeString(this.text);
		dest.writeString(this.thumbnailPic);
		dest.writeString(this.poiId);
		dest.writeString(this.poiTitle);
		dest.writeString(this.distance);
	}

	public static final Parcelable.Creator CREATOR = new PastByPeopleDataStructureCreator();
}
