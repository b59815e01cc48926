/*
 * One event at a POI, with its id, creation time, text, thumbnail and posting user, built from
 * JSON or from a Parcel. writeToParcel writes the four strings and then the nested
 * CommonDataStructureUser through writeParcelable, so the reading side must take the user last.
 */
package com.zalrano.library.checkin;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.library.common.CommonDataStructureUser;
import com.zalrano.util.ImageManager;

import org.json.JSONObject;

public class PoiEventsDataStructure implements Parcelable{
	public String id;
	public String createdAt;
	public String thumbnailPic;
	public String text;
	public CommonDataStructureUser user;
	
	
	public PoiEventsDataStructure() {
	}

	public PoiEventsDataStructure(JSONObject jsonObject) {
		if (jsonObject != null) {
			id = jsonObject.optString("id");
			createdAt = jsonObject.optString("created_at");
			text = jsonObject.optString("text");
			thumbnailPic = jsonObject.optString("thumbnail_pic");
			// A user object is always constructed, even when "user" is missing; in that case
			// optJSONObject returns null, and the null is handed to CommonDataStructureUser's
			// constructor.
			user = new CommonDataStructureUser(jsonObject.optJSONObject("user"));
			ImageManager.getInstance().cancelTasks(new String[]{thumbnailPic});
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
		dest.writeString(thumbnailPic);
		dest.writeString(text);
		// writeParcelable records the class name before the content, and a null user is written as
		// a null marker that reads back as null.
		dest.writeParcelable(user, 0);
		
	}

	public static final Parcelable.Creator CREATOR = new PoiEventsDataStructureCreator();
}
