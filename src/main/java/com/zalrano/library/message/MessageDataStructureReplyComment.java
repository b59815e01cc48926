/*
 * Holds the text and id of the comment being replied to, read from JSON with optString so absent
 * keys become empty strings, and parcels them as two strings, text first.
 */
package com.zalrano.library.message;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class MessageDataStructureReplyComment implements Parcelable
{

	public String text;

	public String replyId;

	public MessageDataStructureReplyComment()
	{
		
	}
	@Override
	public int describeContents()
	{
		return 0;
	}

	public MessageDataStructureReplyComment(JSONObject oObject)
	{
		if (null != oObject)
		{
			this.text = oObject.optString("text");
			this.replyId = oObject.optString("id");

		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(this.text);
		dest.writeString(this.replyId);
	}

	public static final Parcelable.Creator CREATOR = new MessageDataStructureReplyCommentCreator();
}
