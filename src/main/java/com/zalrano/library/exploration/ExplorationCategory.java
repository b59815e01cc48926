/*
 * Reads a hotspot category's id, name, icon address and description from JSON, and writes the four
 * strings to a Parcel in that order for ExplorationCategoryCreator to read back.
 */
package com.zalrano.library.exploration;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A place category of the hotspot reply ("category").
 */
public class ExplorationCategory implements Parcelable {
	public String id;
	public String name;
	public String iconUrl;
	public String description;

	public ExplorationCategory() {
	}

	public ExplorationCategory(JSONObject jsonObject) {
		if (jsonObject != null) {
			id = jsonObject.optString("id");
			name = jsonObject.optString("name");
			// The icon address is read from the "icon" key; when that key is missing, iconUrl
			// becomes an empty string rather than null.
			iconUrl = jsonObject.optString("icon");
			description = jsonObject.optString("description");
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
		dest.writeString(description);
	}

	public static final Parcelable.Creator CREATOR = new ExplorationCategoryCreator();
}
