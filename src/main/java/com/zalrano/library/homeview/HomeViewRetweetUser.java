/*
 * Holds the author of a retweeted status as five strings, read from JSON and passed between
 * components as a Parcel.
 */
package com.zalrano.library.homeview;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.util.ImageManager;

import org.json.JSONObject;

/**
 * Author of a retweeted status. The parcel order is name, gender, id, profileImageUrl, verified.
 */
public class HomeViewRetweetUser implements Parcelable {

	public HomeViewRetweetUser() {
	}

	/**
	 * A null object leaves all fields null and skips cancelTasks.
	 */
	public HomeViewRetweetUser(JSONObject jsonobject) {
		if (jsonobject != null) {
			this.name = jsonobject.optString("name");
			this.gender = jsonobject.optString("gender");
			this.id = jsonobject.optString("id");
			this.profileImageUrl = jsonobject.optString("profile_image_url");
			this.verified = jsonobject.optString("verified");
			// After the fields are read, the profile image address is passed as a one-element
			// array to cancelTasks on the ImageManager singleton; if the key is missing, that
			// address is an empty string.
			ImageManager.getInstance().cancelTasks(new String[] { this.profileImageUrl });
		}
	}

	public static final Parcelable.Creator CREATOR = new HomeViewRetweetUserCreator();
	public String name;
	public String gender;
	public String id;
	public String profileImageUrl;
	public String verified;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// If these lines are reordered without the same change in HomeViewRetweetUserCreator, the
		// values land in the wrong fields; for example, id would be read as gender.
		parcel.writeString(this.name);
		parcel.writeString(this.gender);
		parcel.writeString(this.id);
		parcel.writeString(this.profileImageUrl);
		parcel.writeString(this.verified);
	}
}
