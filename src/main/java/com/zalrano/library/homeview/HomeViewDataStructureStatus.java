package com.zalrano.library.homeview;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The status a reply belongs to; only its id is kept.
 */
public class HomeViewDataStructureStatus implements Parcelable {

	public HomeViewDataStructureStatus() {
	}

	/**
	 * A null object leaves id null.
	 */
	public HomeViewDataStructureStatus(JSONObject jsonobject) {
		if (jsonobject != null) {
			this.id = jsonobject.optString("id");
		}
	}

	public static final Parcelable.Creator CREATOR = new HomeViewDataStructureStatusCreator();
	public String id;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(this.id);
	}
}
