/*
 * Holds a status parsed from JSON: its text, id, creation time, original picture URL and the
 * posting user. Strings come from optString, so an absent key yields an empty string. An absent
 * user object leaves user null and is only logged at info level. The object parcels as four
 * strings followed by the user as a nested parcelable, matching MessageDataStructureStatusCreator.
 */
package com.zalrano.library.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.library.common.CommonDataStructureUser;
import com.zalrano.util.Logger;

import org.json.JSONObject;

public class MessageDataStructureStatus implements Parcelable
{
	public String text;

	public String statusId;

	public String createdAt;

	public String originalPicUrl;
	
	public CommonDataStructureUser user;


	public MessageDataStructureStatus()
	{

	}
	
	public MessageDataStructureStatus(JSONObject oObject)
	{
		if (null != oObject)
		{
			this.text = oObject.optString("text");
			this.statusId = oObject.optString("id");
			this.createdAt = oObject.optString("created_at");
			this.originalPicUrl = oObject.optString("original_pic");
			JSONObject oUser  = oObject.optJSONObject("user");
			if(null != oUser)
			{
				this.user = new CommonDataStructureUser(oUser);
			}
			else
			{
				Logger.info("MessageDataStructureStatus", "\t user is null");
			}
			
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
		dest.writeString(this.text);
		dest.writeString(this.statusId);
		dest.writeString(this.createdAt);
		dest.writeString(this.originalPicUrl);
		dest.writeParcelable(this.user, 0);
	}

	public static final Parcelable.Creator CREATOR = new MessageDataStructureStatusCreator();
}
