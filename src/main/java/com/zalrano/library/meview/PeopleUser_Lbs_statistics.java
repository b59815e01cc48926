/*
 * Holds one place in a user's location history, parsed from a server JSON object, and moves it
 * through a Parcel. Seven keys become strings through optString, with empty strings for missing
 * keys. writeToParcel writes all seven in declaration order, and PeopleUserLbsStatisticsCreator
 * must read them back in that order.
 */
package com.zalrano.library.meview;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Where a user has been: the place last seen, how often and when.
 */
public class PeopleUser_Lbs_statistics implements Parcelable
{
	public String lbsId;

	public String province;

	public String city;

	public String count;

	public String lastTime;

	public String lat;

	public String lng;

	public PeopleUser_Lbs_statistics()
	{

	}

	/**
	 * Null input leaves all fields null.
	 */
	public PeopleUser_Lbs_statistics(JSONObject oObject)
	{
		if (null != oObject)
		{
			this.lbsId = oObject.optString("id");
			this.province = oObject.optString("province");
			this.city = oObject.optString("city");
			this.count = oObject.optString("count");
			this.lastTime = oObject.optString("last_time");
			// Coordinates stay text, so a JSON 31.2 becomes "31.2"; callers must parse it before
			// any arithmetic.
			this.lat = oObject.optString("lat");
			this.lng = oObject.optString("lng");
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
		dest.writeString(this.lbsId);
		dest.writeString(this.province);
		dest.writeString(this.city);
		dest.writeString(this.count);
		dest.writeString(this.lastTime);
		dest.writeString(this.lat);
		dest.writeString(this.lng);
	}

	public static final Parcelable.Creator CREATOR = new PeopleUserLbsStatisticsCreator();
}
