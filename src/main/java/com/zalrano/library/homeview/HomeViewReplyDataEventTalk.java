package com.zalrano.library.homeview;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One reply (comment) of a status, as event_commentlist and event_createcomment return it. The
 * parcel order is the nine strings, then user and status, as HomeViewReplyDataEventTalkCreator
 * reads them.
 */
public class HomeViewReplyDataEventTalk implements Parcelable {

	public HomeViewReplyDataEventTalk() {
	}

	/**
	 * A null object leaves every field null. user and status are always created otherwise.
	 */
	public HomeViewReplyDataEventTalk(JSONObject jsonobject) {
		if (jsonobject != null) {
			this.id = jsonobject.optString("id");
			this.createdAt = jsonobject.optString("created_at");
			this.text = jsonobject.optString("text");
			this.thumbnailPic = jsonobject.optString("thumbnail_pic");
			this.bmiddlePic = jsonobject.optString("bmiddle_pic");
			this.originalPic = jsonobject.optString("original_pic");
			this.geo = jsonobject.optString("geo");
			this.commentsCount = jsonobject.optString("comments_count");
			this.verified = jsonobject.optString("verified");
			this.user = new HomeViewReplyUser(jsonobject.optJSONObject("user"));
			this.status = new HomeViewDataStructureStatus(jsonobject.optJSONObject("status"));
		}
	}

	public static final Parcelable.Creator CREATOR = new HomeViewReplyDataEventTalkCreator();
	public String id;
	public String createdAt;
	public String text;
	public String thumbnailPic;
	public String bmiddlePic;
	public String originalPic;
	public String geo;
	public String commentsCount;
	public String verified;
	public HomeViewReplyUser user;
	public HomeViewDataStructureStatus status;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(this.id);
		parcel.writeString(this.createdAt);
		parcel.writeString(this.text);
		parcel.writeString(this.thumbnailPic);
		parcel.writeString(this.bmiddlePic);
		parcel.writeString(this.originalPic);
		parcel.writeString(this.geo);
		parcel.writeString(this.commentsCount);
		parcel.writeString(this.verified);
		parcel.writeParcelable(this.user, 0);
		parcel.writeParcelable(this.status, 0);
	}
}
