/*
 * Holds a place annotation that includes a type. It is built from the "place" object that
 * EventDetail.findPlace selects, or read back by HomeViewDetailAnnotationsCreator.
 */
package com.zalrano.library.homeview;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class HomeViewDetailAnnotations implements Parcelable {

	public HomeViewDetailAnnotations(JSONObject jsonobject) {
		// A null object leaves all five fields null, which is what EventDetail passes when no
		// place is found. Missing keys give empty strings.
		if (jsonobject != null) {
			this.title = jsonobject.optString("title");
			this.poiId = jsonobject.optString("poiid");
			this.type = jsonobject.optString("type");
			this.lat = jsonobject.optString("lat");
			this.lon = jsonobject.optString("lon");
		}
	}

	public HomeViewDetailAnnotations() {

	}

	public static final Parcelable.Creator CREATOR = new HomeViewDetailAnnotationsCreator();
	public String lat;
	public String lon;
	public String poiId;
	public String title;
	public String type;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// The order title, poiId, type, lat, lon must stay aligned with the creator.
		parcel.writeString(this.title);
		parcel.writeString(this.poiId);
		parcel.writeString(this.type);
		parcel.writeString(this.lat);
		parcel.writeString(this.lon);
	}

}
