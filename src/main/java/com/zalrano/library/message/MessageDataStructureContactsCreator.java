package com.zalrano.library.message;

import android.os.Parcel;
import android.os.Parcelable;

final class MessageDataStructureContactsCreator implements Parcelable.Creator {
	
	/**
	 * The order and types must mirror MessageDataStructureContacts.writeToParcel: six strings,
	 * three ints, five strings, a long, then an int. Reading an int where a long was written shifts
	 * every later field.
	 */
	public final Object createFromParcel(Parcel source) {

		MessageDataStructureContacts messageContacts = new MessageDataStructureContacts();
		
		messageContacts.uid = source.readString();
		messageContacts.name = source.readString();
		messageContacts.headUrl = source.readString();
		messageContacts.age = source.readString();		
		messageContacts.gender = source.readString();		
		messageContacts.genderAndAge = source.readString();		
		messageContacts.encounterCount = source.readInt();		
		messageContacts.isCanReply = source.readInt();		
		messageContacts.accountType = source.readInt();		
		messageContacts.detail = source.readString();		
		messageContacts.lastMessage = source.readString();		
		messageContacts.lastImgUrl = source.readString();		
		messageContacts.lastMapUrl = source.readString();	
		messageContacts.lastTime = source.readLong();			
		messageContacts.unreadCount = source.readInt();			
		
		return messageContacts;
	}

	public final Object[] newArray(int size) {
		return new MessageDataStructureContacts[size];
	}
}
