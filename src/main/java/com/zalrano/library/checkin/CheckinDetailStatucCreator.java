package com.zalrano.library.checkin;

import android.os.Parcel;
import android.os.Parcelable;

final class CheckinDetailStatucCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel in) {
		CheckinDetailStatucDataStructure poiUserTop = new CheckinDetailStatucDataStructure();
		poiUserTop.first = in.readString();   
		poiUserTop.second = in.readString();       
		poiUserTop.third = in.readString();         
		poiUserTop.fourth = in.readString();           
		poiUserTop.fifth = in.readString();  
		poiUserTop.sixth = in.readString();  
		poiUserTop.seventh = in.readString();  
		return poiUserTop;
	}

	@Override
	public final Object[] newArray(int size) {
		return new CheckinDetailStatucDataStructure[size];
	}
}
