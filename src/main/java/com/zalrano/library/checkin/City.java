/*
 * Carries a city id and name, parsed from JSON or rebuilt by CityCreator, which reads the two
 * strings in the same id-then-name order that writeToParcel writes.
 */
package com.zalrano.library.checkin;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class City implements Parcelable {
	public String id;
	public String name;

	public City() {

	}

	/**
	 * A null object leaves both fields null; a missing key gives "".
	 */
	public City(JSONObject jsonObject) {
		if (jsonObject != null) {
			id = jsonObject.optString("id");
			name = jsonObject.optString("name");
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
	}

	public static final Parcelable.Creator CREATOR = new CityCreator();
}
