/*
 * Holds a badge's id, name and picture URL read from JSON and passes the picture URL to
 * ImageManager.cancelTasks. It parcels the three strings in that order for MeBadgeCreator; a null
 * JSON object leaves all three null.
 */
package com.zalrano.library.meview;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.util.ImageManager;

import org.json.JSONObject;

public class MeBadge implements Parcelable
{
	public String badgeId;

	public String name;

	public String picUrl;
	
	public MeBadge()
	{
		
	}
	

	public MeBadge(JSONObject oObject)
	{
		if (null != oObject)
		{
			this.badgeId = oObject.optString("id");
			this.name = oObject.optString("name");
			this.picUrl = oObject.optString("pic");

			ImageManager.getInstance().cancelTasks(new String[]{this.picUrl});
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
		dest.writeString(this.badgeId);
		dest.writeString(this.name);
		dest.writeString(this.picUrl);
	}

	public static final Parcelable.Creator CREATOR = new MeBadgeCreator();
}
