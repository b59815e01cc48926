/*
 * Parcelable with no fields; writeToParcel writes nothing and describeContents reports no special
 * contents.
 */
package com.zalrano.library.meview;

import android.os.Parcel;
import android.os.Parcelable;

public class PeopleUserOld implements Parcelable
{
	

	public PeopleUserOld()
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

	}

}
