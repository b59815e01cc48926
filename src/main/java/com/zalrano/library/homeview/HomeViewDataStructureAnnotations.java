/*
 * Holds one place annotation (title, poi id, latitude, longitude) read from a JSON "place" object,
 * and passes it through parcels with HomeViewDataStructureAnnotationsCreator.
 */
package com.zalrano.library.homeview;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class HomeViewDataStructureAnnotations implements Parcelable {
	
	
	public HomeViewDataStructureAnnotations() {
		
	}

	/**
	 * A null object leaves all four fields null, and a missing key gives an empty string.
	 */
	public HomeViewDataStructureAnnotations(JSONObject jsonobject) {
		if (jsonobject != null) {
			this.title = jsonobject.optString("title");
			this.poiId = jsonobject.optString("poiid");
			this.lon = jsonobject.optString("lon");
			this.lat = jsonobject.optString("lat");
		}
	}

	public static final Parcelable.Creator CREATOR = new HomeViewDataStructureAnnotationsCreator();
	public String lat;
	public String lon;
	public String poiId;
	public String title;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(this.title);
		parcel.writeString(this.poiId);
		parcel.writeString(this.lat);
		parcel.writeString(this.lon);
	}
}
