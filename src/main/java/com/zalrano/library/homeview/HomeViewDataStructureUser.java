/*
 * Holds a user profile for the home view, filled from a JSON "user" object or rebuilt from a
 * parcel by HomeViewDataStructureUserCreator. All eleven fields are strings, including
 * numeric-looking ones such as age and encounterCount. writeToParcel and the creator handle them
 * in the same order.
 */
package com.zalrano.library.homeview;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.util.ImageManager;

import org.json.JSONObject;

/**
 * user structure on home view
 */
public class HomeViewDataStructureUser implements Parcelable {
	
	public HomeViewDataStructureUser() {
		
	}

	/**
	 * construct structure from JSONObject
	 */
	public HomeViewDataStructureUser(JSONObject jsonObject) {
		// A null object leaves every field null; otherwise missing keys become empty strings.
		// avatarLarge is passed to ImageManager.cancelTasks as a one-element array only after all
		// fields are set.
		if (jsonObject != null) {
			this.id = jsonObject.optString("id");
			this.name = jsonObject.optString("name");
			this.avatarLarge = jsonObject.optString("avatar_large");
			this.profileImageUrl = jsonObject.optString("profile_image_url");
			this.gender = jsonObject.optString("gender");
			this.age = jsonObject.optString("age");
			this.constellation = jsonObject.optString("constellation");
			this.verified = jsonObject.optString("verified");
			this.description = jsonObject.optString("description");
			this.encounterCount = jsonObject.optString("encounter_count");
			this.bgpic = jsonObject.optString("bgpic");
			ImageManager.getInstance().cancelTasks(new String[]{this.avatarLarge});
		}
	}

	public String age;

	public String avatarLarge;

	public String bgpic;

	public String constellation;

	public String description;

	public String encounterCount;

	public String gender;

	public static final Parcelable.Creator CREATOR = new HomeViewDataStructureUserCreator();

	public String id;

	public String name;

	public String profileImageUrl;

	/**
	 * Replaces bgpic with the decimal text of the argument, so 8 becomes "8", and the previous
	 * value is lost.
	 */
	public final void setBgpic(int visibility) {
		this.bgpic = String.valueOf(visibility);
	}

	public String verified;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// The creator mirrors this order, so inserting a field means updating both places at the
		// same position.
		parcel.writeString(this.id);
		parcel.writeString(this.name);
		parcel.writeString(this.avatarLarge);
		parcel.writeString(this.profileImageUrl);
		parcel.writeString(this.gender);
		parcel.writeString(this.age);
		parcel.writeString(this.constellation);
		parcel.writeString(this.verified);
		parcel.writeString(this.description);
		parcel.writeString(this.encounterCount);
		parcel.writeString(this.bgpic);
	}

}
