package com.zalrano.library.exploration;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An ad of the home banner. type is WEB (system browser), WEBVIEW (in-app browser) or APP (a
 * screen of the app: appType place, people or camp, with appId). banners holds the ad's images,
 * the one for wide screens first.
 */
public class Advertisement implements Parcelable {

	public static final Parcelable.Creator CREATOR = new AdvertisementCreator();

	public String id;

	public String title;

	public String imageUrl;

	public String url;

	public String type;

	public String description;

	public String appType;

	public String appId;

	private final List<Banner> banners = new ArrayList<Banner>();

	public Advertisement() {

	}

	/**
	 * A null object leaves every field null and no banner. Banner entries that are not objects are
	 * skipped.
	 */
	public Advertisement(JSONObject jsonObject) {
		if (jsonObject != null) {
			this.id = jsonObject.optString("id");
			this.title = jsonObject.optString("title");
			this.imageUrl = jsonObject.optString("image_url");
			this.url = jsonObject.optString("url");
			this.type = jsonObject.optString("type");
			this.description = jsonObject.optString("description");
			this.appType = jsonObject.optString("app_type");
			this.appId = jsonObject.optString("app_id");
			JSONArray array = jsonObject.optJSONArray("banners");
			for (int i = 0; array != null && i < array.length(); i++) {
				if (array.optJSONObject(i) != null) {
					banners.add(new Banner(array.optJSONObject(i)));
				}
			}
		}
	}

	public final List<Banner> getBanners() {
		return banners;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Same order as AdvertisementCreator reads.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(id);
		parcel.writeString(title);
		parcel.writeString(imageUrl);
		parcel.writeString(url);
		parcel.writeString(type);
		parcel.writeString(description);
	}
}
