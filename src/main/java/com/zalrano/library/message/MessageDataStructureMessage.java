package com.zalrano.library.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One chat message, as the chat log stores it (one row of chatlogtable) and the chat screen shows
 * it.
 */
public class MessageDataStructureMessage implements Parcelable {

	public static final Parcelable.Creator CREATOR = new MessageDataStructureMessageCreator();

	/** The XMPP packet id. */
	public String id;

	/** The peer's uid, whichever way the message went. */
	public String uid;

	/** 1 for a message from the peer, 0 for one the user sent. */
	public int isToMe;

	public long time;

	/** The text (the XMPP body). */
	public String content;

	/** The picture's thumbnail, Base64 text. */
	public String img;

	public String imgUrl;

	public String mapLat;

	public String mapLon;

	/** The place's map picture, a plain URL (the XMPP payload and the log carry it Base64-encoded). */
	public String mapUrl;

	public String poiId;

	public String poiName;

	/** "1" for a friend request, shown as a system message; else "0". */
	public String messageType;

	/** "0" read or sent, "1" unread, "2" failed, "3" sending. */
	public String status;

	/** The sender's head picture and name, as the chat screen shows them. */
	public String headUrl;

	public String senderName;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(uid);
		dest.writeInt(isToMe);
		dest.writeLong(time);
		dest.writeString(content);
		dest.writeString(img);
		dest.writeString(imgUrl);
		dest.writeString(mapLat);
		dest.writeString(mapLon);
		dest.writeString(mapUrl);
		dest.writeString(poiId);
		dest.writeString(poiName);
		dest.writeString(messageType);
		dest.writeString(status);
		dest.writeString(headUrl);
		dest.writeString(senderName);
	}
}
