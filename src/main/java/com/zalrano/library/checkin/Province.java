/*
 * Builds a province and its list of City objects from JSON, and writes the province to a Parcel
 * together with its cities.
 */
package com.zalrano.library.checkin;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A province of the add-place city list, with its cities ("cities", each read by City).
 */
public class Province implements Parcelable {
	public String id;
	public String name;
	public ArrayList cities = new ArrayList();

	public Province() {

	}

	public Province(JSONObject jsonObject) {
		if (jsonObject != null) {
			id = jsonObject.optString("id");
			name = jsonObject.optString("name");
			JSONArray jsonArray = jsonObject.optJSONArray("cities");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					// Each array element adds one City, even one that is not an object, because
					// optJSONObject then passes null to the City constructor.
					cities.add(new City(jsonArray.optJSONObject(i)));
				}
			}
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
		// writeList writes each city with its type information after the two strings, so the
		// creator has to read the strings first and then the list with a matching readList.
		dest.writeList(cities);
	}

	public static final Parcelable.Creator CREATOR = new ProvinceCreator();
}
