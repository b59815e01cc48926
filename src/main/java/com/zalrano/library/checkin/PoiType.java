/*
 * Reads a place category's id, name and icon address from JSON and writes them to a Parcel. The
 * icon address comes from the "icon" key, and the write order (id, name, iconUrl) must match what
 * PoiTypeCreator reads.
 */
package com.zalrano.library.checkin;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A place category of the add-place category list.
 */
public class PoiType implements Parcelable {
	public String id;
	public String name;
	public String iconUrl;

	public PoiType() {

	}

	public PoiType(JSONObject jsonObject) {
		if (jsonObject != null) {
			id = jsonObject.optString("id");
			name = jsonObject.optString("name");
			iconUrl = jsonObject.optString("icon");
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
		dest.writeString(iconUrl);
	}

	public static final Parcelable.Creator CREATOR = new PoiTypeCreator();
}
