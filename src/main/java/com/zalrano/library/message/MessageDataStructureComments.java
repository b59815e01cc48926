/*
 * Holds one comment parsed from a JSON object, with its author, the status it belongs to and the
 * comment it answers, and flattens it into a parcel for MessageDataStructureCommentsCreator to
 * rebuild. The JSON constructor fills string fields with optString, so a missing key gives an
 * empty string. A missing nested object leaves that field null and logs an error. Parceling writes
 * the three strings and then the three nested objects, and the creator reads them back in the same
 * order.
 */
package com.zalrano.library.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.library.common.CommonDataStructureUser;
import com.zalrano.util.Logger;

import org.json.JSONObject;

public class MessageDataStructureComments implements Parcelable
{
	public String commentId;

	public String createdAt;

	public String text;

	public CommonDataStructureUser user;

	public MessageDataStructureStatus status;

	public MessageDataStructureReplyComment replyComment;

	/**
	 * Empty constructor for the creator, which then assigns every field from the parcel.
	 */
	public MessageDataStructureComments()
	{

	}

	public MessageDataStructureComments(JSONObject oObject)
	{
		if (null != oObject)
		{
			this.commentId = oObject.optString("id");
			this.createdAt = oObject.optString("created_at");
			this.text = oObject.optString("text");

			JSONObject oUserPostComment = oObject.optJSONObject("user");
			if (null != oUserPostComment)
			{
				this.user = new CommonDataStructureUser(oUserPostComment);
			}
			else
			{
				Logger.error("MessageDataStrctureComments", "\t oUserPostComment == null ,please check");
			}
			
			JSONObject oStatus = oObject.optJSONObject("status");
			if (null != oStatus)
			{
				this.status = new MessageDataStructureStatus(oStatus);
			}
			else
			{
				Logger.error("MessageDataStrctureComments", "\t oStatus == null ,please check");
			}
			
			JSONObject oReplyComment = oObject.optJSONObject("reply_comment");
			if (null != oReplyComment)
			{
				this.replyComment = new MessageDataStructureReplyComment(oReplyComment);
			}
			else
			{
				Logger.error("MessageDataStrctureComments", "\t oReplyComment == null ,please check");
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
		dest.writeString(this.commentId);
		dest.writeString(this.createdAt);
		dest.writeString(this.text);
		// A null nested object is written as a null marker, so readParcelable on the other side
		// returns null for it.
		dest.writeParcelable(user, 0);
		dest.writeParcelable(this.status, 0);
		dest.writeParcelable(this.replyComment, 0);
	}

	public static final Parcelable.Creator CREATOR = new MessageDataStructureCommentsCreator();
}
