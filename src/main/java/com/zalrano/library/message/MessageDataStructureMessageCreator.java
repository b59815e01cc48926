package com.zalrano.library.message;

import android.os.Parcel;
import android.os.Parcelable;

final class MessageDataStructureMessageCreator implements Parcelable.Creator {
	
	/**
	 * The order must mirror MessageDataStructureMessage.writeToParcel: three strings, the long
	 * timestamp, five sender and receiver strings, the int messageType, then seven strings.
	 * Reordering or changing a type on one side misaligns every field after it.
	 */
	public final Object createFromParcel(Parcel source) {

		MessageDataStructureMessage messageMessage = new MessageDataStructureMessage();
		
		messageMessage.messageId = source.readString();
		messageMessage.text = source.readString();
		messageMessage.createdAt = source.readString();
		
		messageMessage.timestamp = source.readLong();
		
		messageMessage.senderId = source.readString();
		messageMessage.senderName = source.readString();
		messageMessage.senderAvatar = source.readString();
		messageMessage.receiverId = source.readString();
		messageMessage.receiverName = source.readString();
		
		messageMessage.messageType = source.readInt();
		
		messageMessage.picUrl = source.readString();
		messageMessage.thumbnailUrl = source.readString();
		messageMessage.originalPicUrl = source.readString();
		
		messageMessage.voiceUrl = source.readString();
		messageMessage.voiceDuration = source.readString();
		messageMessage.latitude = source.readString();
		messageMessage.longitude = source.readString();
		
		return messageMessage;
	}

	public final Object[] newArray(int size) {
		return new MessageDataStructureMessage[size];
	}
}
