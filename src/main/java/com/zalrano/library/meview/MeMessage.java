package com.zalrano.library.meview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A message shown on the profile: its id and text.
 */
public class MeMessage implements Parcelable
{
	public String messageId;

	public String text;

	public MeMessage()
	{

	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(this.messageId);
		dest.writeString(this.text);
	}

	public static final Parcelable.Creator CREATOR = new MeMessageCreator();
}
