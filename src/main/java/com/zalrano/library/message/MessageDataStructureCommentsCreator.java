/*
 * Rebuilds a MessageDataStructureComments in the order writeToParcel wrote it: three strings, then
 * user, status and reply comment as nested parcelables.
 */
package com.zalrano.library.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.library.common.CommonDataStructureUser;

final class MessageDataStructureCommentsCreator implements Parcelable.Creator
{

	public final Object createFromParcel(Parcel source)
	{
		MessageDataStructureComments messageContacts = new MessageDataStructureComments();
		messageContacts.commentId = source.readString();
		messageContacts.createdAt = source.readString();
		messageContacts.text = source.readString();
		// Each nested read passes the class loader of its own type so the parcel can load the
		// class named in the data.
		messageContacts.user = source.readParcelable(CommonDataStructureUser.class.getClassLoader());
		messageContacts.status = source.readParcelable(MessageDataStructureStatus.class.getClassLoader());
		messageContacts.replyComment = source.readParcelable(MessageDataStructureReplyComment.class.getClassLoader());
		return messageContacts;
	}

	public final Object[] newArray(int size)
	{
		return new MessageDataStructureComments[size];
	}
}
