/*
 * Parses one advertisement from JSON, including its list of Banner images, and writes it to a
 * Parcel. The eight strings come first and the banners last, as a typed list that
 * AdvertisementCreator has to read back in that position.
 */
package com.zalrano.library.exploration;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An advertisement of the "ads" replies. type is WEB, WEBVIEW or APP; an APP one opens the screen
 * that appType (place, people, camp) names, for appId.
 */
public class Advertisement implements Parcelable {
	public String id;
	public String title;
	public String imageUrl;
	public String url;
	public String type;
	public String description;
	public String appType;
	public String appId;
	private List<Banner> banners = new ArrayList<Banner>();

	public Advertisement() {
	}

	public Advertisement(JSONObject jsonObject) {
		if (jsonObject != null) {
			id = jsonObject.optString("id");
			title = jsonObject.optString("title");
			imageUrl = jsonObject.optString("image_url");
			url = jsonObject.optString("url");
			type = jsonObject.optString("type");
			description = jsonObject.optString("description");
			appType = jsonObject.optString("app_type");
			appId = jsonObject.optString("app_id");
			JSONArray array = jsonObject.optJSONArray("banners");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					// Each array element adds one Banner, even one that is not an object; for that
					// element optJSONObject gives null and the Banner keeps null fields.
					banners.add(new Banner(array.optJSONObject(i)));
				}
			}
		}
	}

	/**
	 * Returns the field itself, not a copy, so a caller's changes to the list show in this object
	 * and in what writeToParcel writes.
	 */
	public final List<Banner> getBanners() {
		return banners;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(title);
		dest.writeString(imageUrl);
		dest.writeString(url);
		dest.writeString(type);
		dest.writeString(description);
		dest.writeString(appType);
		dest.writeString(appId);
		// writeTypedList writes the count and then each Banner without a class name, so the reader
		// needs Banner's creator to rebuild the list.
		dest.writeTypedList(banners);
	}

	public static final Parcelable.Creator CREATOR = new AdvertisementCreator();
}
