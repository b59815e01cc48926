/*
 * Rebuilds a CampDetailDataStructure from a Parcel by reading eleven strings in exactly the order
 * CampDetailDataStructure.writeToParcel writes them. newArray returns a typed array for the same
 * class.
 */
package com.zalrano.library.checkin;

import android.os.Parcel;
import android.os.Parcelable;

final class CampDetailCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel in) {
		// Reads are positional: reordering, adding or removing a read here without the same change
		// in writeToParcel shifts every later value into the wrong field.
		CampDetailDataStructure campDetailDataStructure = new CampDetailDataStructure();
		campDetailDataStructure.title = in.readString();                    
		campDetailDataStructure.description = in.readString();        
		campDetailDataStructure.durationStart = in.readString();   
		campDetailDataStructure.durationEnd = in.readString();       
		campDetailDataStructure.badgeName = in.readString();           
		campDetailDataStructure.badgePic = in.readString();  
		campDetailDataStructure.badgeId = in.readString();
		campDetailDataStructure.active = in.readString();                  
		campDetailDataStructure.tagA = in.readString();
		campDetailDataStructure.tagB = in.readString();
		campDetailDataStructure.badgeDesc = in.readString();
		return campDetailDataStructure;
	}

	@Override
	public final Object[] newArray(int size) {
		// Returns an array of nulls of the requested length.
		return new CampDetailDataStructure[size];
	}
}
