package com.zalrano.library.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One chat partner: a row of the chat log's contact table, with the latest message and the unread
 * count that the message centre shows. The chat screen gets it as the "USERTOTALK" extra.
 */
public class MessageDataStructureContacts implements Parcelable {

	public static final Parcelable.Creator CREATOR = new MessageDataStructureContactsCreator();

	public String uid;

	public String name;

	public String headUrl;

	public String age;

	/** "m" or "f". */
	public String gender;

	public String genderAndAge;

	/** How often the user and this contact have met. */
	public int encounterCount;

	public int isCanReply;

	/** 1 for an account that takes no messages (the chat screen then shows no send bar). */
	public int accountType;

	public String detail;

	public String lastMessage;

	public String lastImgUrl;

	public String lastMapUrl;

	public long lastTime;

	public int unreadCount;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(uid);
		dest.writeString(name);
		dest.writeString(headUrl);
		dest.writeString(age);
		dest.writeString(gender);
		dest.writeString(genderAndAge);
		dest.writeInt(encounterCount);
		dest.writeInt(isCanReply);
		dest.writeInt(accountType);
		dest.writeString(detail);
		dest.writeString(lastMessage);
		dest.writeString(lastImgUrl);
		dest.writeString(lastMapUrl);
		dest.writeLong(lastTime);
		dest.writeInt(unreadCount);
	}
}
