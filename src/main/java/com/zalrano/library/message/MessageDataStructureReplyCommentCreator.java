/*
 * Rebuilds a MessageDataStructureReplyComment by reading text and then replyId, the same order
 * writeToParcel writes them; swapping either side swaps the two values.
 */
package com.zalrano.library.message;

import android.os.Parcel;
import android.os.Parcelable;

final class MessageDataStructureReplyCommentCreator implements Parcelable.Creator {
	
	public final Object createFromParcel(Parcel in) {
		
		MessageDataStructureReplyComment imData = new MessageDataStructureReplyComment();

		imData.text = in.readString();
		imData.replyId = in.readString();
		return imData;
	}

	public final Object[] newArray(int size) {
		return new MessageDataStructureReplyComment[size];
	}
}
