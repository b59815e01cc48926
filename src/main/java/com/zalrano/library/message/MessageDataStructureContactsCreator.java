package com.zalrano.library.message;

import android.os.Parcel;
import android.os.Parcelable;

final class MessageDataStructureContactsCreator implements Parcelable.Creator {
	
	/**
	 * The order and types must mirror MessageDataStructureContacts.writeToParcel: nine strings, a
	 * long, a string, then three ints. Reading an int where a long was written shifts every later
	 * field.
	 */
	public final Object createFromParcel(Parcel source) {

		MessageDataStructureContacts messageContacts = new MessageDataStructureContacts();
		
		messageContacts.userId = source.readString();
		messageContacts.userName = source.readString();
		messageContacts.avatarUrl = source.readString();
		messageContacts.lastMessage = source.readString();		
		messageContacts.gender = source.readString();		
		messageContacts.signature = source.readString();		
		messageContacts.lastMessageId = source.readString();		
		messageContacts.lastMessageType = source.readString();		
		messageContacts.lastMessageTime = source.readString();		
		messageContacts.updatedAt = source.readLong();		
		messageContacts.timeText = source.readString();		
		messageContacts.unreadCount = source.readInt();		
		messageContacts.totalCount = source.readInt();	
		messageContacts.status = source.readInt();			
		
		return messageContacts;
	}

	public final Object[] newArray(int size) {
		return new MessageDataStructureContacts[size];
	}
}
