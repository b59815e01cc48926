/*
 * A status-like entry with a numeric id, text, creation time, two image URLs and an optional
 * nested PoiUser. The JSON constructor logs the raw object and accepts the user under either
 * "user" or "users". writeToParcel puts the user last for PoiUserNewCreator to read back.
 */
package com.zalrano.library.checkin;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.util.ImageManager;
import com.zalrano.util.Logger;

import org.json.JSONObject;

public class PoiUserNew implements Parcelable {
	private final String logTag="PoiUserNew";
	public PoiUser user;
	public long id;
	public String text;
	public String createdAt;
	public String profileImageUrl;
	public String bmiddlePic;
	

	public PoiUserNew() {
	}

	public PoiUserNew(JSONObject jsonObject) {
		if (jsonObject != null) {
			Logger.info(logTag, jsonObject.toString());
			id = jsonObject.optLong("id");
			text = jsonObject.optString("text");
			createdAt = jsonObject.optString("created_at");
			profileImageUrl = jsonObject.optString("profile_image_url");
			bmiddlePic = jsonObject.optString("bmiddle_pic");
			JSONObject jsonObjectUser = jsonObject.optJSONObject("user");
			// "user" wins when both keys exist; "users" is only tried when "user" is absent or is
			// not an object.
			if(jsonObjectUser==null){
				jsonObjectUser = jsonObject.optJSONObject("users");
			}if (jsonObjectUser != null) {
				user = new PoiUser(jsonObjectUser);
			}
			
			ImageManager.getInstance().cancelTasks(new String[]{profileImageUrl});
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// id goes first as a long, so the reader must start with readLong.
		dest.writeLong(id);
		dest.writeString(text);
		dest.writeString(createdAt);
		dest.writeString(profileImageUrl);
		dest.writeString(bmiddlePic);
		dest.writeParcelable(user, 0);
		
	}

	public static final Parcelable.Creator CREATOR = new PoiUserNewCreator();
}
