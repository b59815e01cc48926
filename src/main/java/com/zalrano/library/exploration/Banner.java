package com.zalrano.library.exploration;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One image of an advertisement; the Home screen takes the first for wide screens and the second
 * for narrow ones.
 */
public class Banner implements Parcelable {
	public String id;
	public String imageUrl;
	public String url;

	public Banner() {
	}

	public Banner(JSONObject jsonObject) {
		if (jsonObject != null) {
			id = jsonObject.optString("id");
			imageUrl = jsonObject.optString("image_url");
			url = jsonObject.optString("url");
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(imageUrl);
		dest.writeString(url);
	}

	public static final Parcelable.Creator CREATOR = new BannerCreator();
}
