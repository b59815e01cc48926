/*
 * Holds the latest status of a regular at a place, read from a JSON object and passed between
 * Android components as a Parcel. writeToParcel writes the four strings in declaration order, and
 * CheckinDetailStatucCreator has to read them back in that same order.
 */
package com.zalrano.library.checkin;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The latest status of a regular at a place (PoiUserTop "status"). A null object leaves every
 * field null.
 */
public class CheckinDetailStatucDataStructure implements Parcelable {
	public String id;
	public String createdAt;
	public String text;
	public String bmiddlePic;

	public CheckinDetailStatucDataStructure() {
	}

	public CheckinDetailStatucDataStructure(JSONObject jsonObject) {
		if (jsonObject != null) {
			// optString gives an empty string, not null, for a missing key, so a field is null
			// only when the whole object is null.
			id = jsonObject.optString("id");
			createdAt = jsonObject.optString("created_at");
			text = jsonObject.optString("text");
			bmiddlePic = jsonObject.optString("bmiddle_pic");
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(createdAt);
		dest.writeString(text);
		dest.writeString(bmiddlePic);
	}

	public static final Parcelable.Creator CREATOR = new CheckinDetailStatucCreator();
}
