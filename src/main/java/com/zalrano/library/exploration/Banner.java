package com.zalrano.library.exploration;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One image of an ad, in one size.
 */
public class Banner implements Parcelable {

	public static final Parcelable.Creator CREATOR = new BannerCreator();

	public String id;

	public String imageUrl;

	public String url;

	public Banner() {

	}

	/**
	 * A null object leaves every field null.
	 */
	public Banner(JSONObject jsonObject) {
		if (jsonObject != null) {
			this.id = jsonObject.optString("id");
			this.imageUrl = jsonObject.optString("image_url");
			this.url = jsonObject.optString("url");
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Same order as BannerCreator reads.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(id);
		parcel.writeString(imageUrl);
		parcel.writeString(url);
	}
}
