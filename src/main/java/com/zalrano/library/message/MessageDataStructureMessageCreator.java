package com.zalrano.library.message;

import android.os.Parcel;
import android.os.Parcelable;

final class MessageDataStructureMessageCreator implements Parcelable.Creator {
	
	/**
	 * The order must mirror MessageDataStructureMessage.writeToParcel: two strings, the int
	 * isToMe, the long time, then twelve strings. Reordering or changing a type on one side
	 * misaligns every field after it.
	 */
	public final Object createFromParcel(Parcel source) {

		MessageDataStructureMessage messageMessage = new MessageDataStructureMessage();
		
		messageMessage.id = source.readString();
		messageMessage.uid = source.readString();
		messageMessage.isToMe = source.readInt();
		
		messageMessage.time = source.readLong();
		
		messageMessage.content = source.readString();
		messageMessage.img = source.readString();
		messageMessage.imgUrl = source.readString();
		messageMessage.mapLat = source.readString();
		messageMessage.mapLon = source.readString();
		messageMessage.mapUrl = source.readString();
		messageMessage.poiId = source.readString();
		messageMessage.poiName = source.readString();
		
		messageMessage.messageType = source.readString();
		messageMessage.status = source.readString();
		messageMessage.headUrl = source.readString();
		messageMessage.senderName = source.readString();
		
		return messageMessage;
	}

	public final Object[] newArray(int size) {
		return new MessageDataStructureMessage[size];
	}
}
