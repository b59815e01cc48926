/*
 * Builds an event record from a JSON object and carries it between Android components as a
 * Parcelable. The JSON constructor copies the string fields and wraps the "user" and
 * "retweeted_status" objects in nested records. It takes its place annotation from findPlace.
 * EventDetailCreator rebuilds the same fields through the no-arg constructor, so writeToParcel and
 * the creator must keep one field order.
 */
package com.zalrano.library.homeview;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.util.ImageManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventDetail implements Parcelable {
	public EventDetail() {
	}

	/**
	 * Keys missing from the JSON become empty strings via optString. The user and retweet records
	 * are built even when their JSON object is absent, and then hold null fields.
	 */
	public EventDetail(JSONObject jsonobject) {
		if (jsonobject != null) {
			this.id = jsonobject.optString("id");
			this.createdAt = jsonobject.optString("created_at");
			this.text = jsonobject.optString("text");
			this.commentsCount = jsonobject.optString("comments_count");
			this.thumbnailPic = jsonobject.optString("thumbnail_pic");
			this.originalPic = jsonobject.optString("original_pic");
			this.geo = jsonobject.optString("geo");
			this.verified = jsonobject.optString("verified");
			this.user = new HomeViewReplyUser(jsonobject.optJSONObject("user"));

			this.retweet = new HomeViewDetailRetweet(jsonobject
					.optJSONObject("retweeted_status"));
			// Any exception thrown here leaves annotations null. One example is a missing
			// "annotations" array, where findPlace calls length() on null.
			try {
				this.annotations = new HomeViewDetailAnnotations(
						findPlace(jsonobject));
			} catch (Exception e) {
				this.annotations = null;
			}
			ImageManager.getInstance().cancelTasks(
					new String[] { this.originalPic });
		}
	}

	/**
	 * Each loop pass overwrites the result. It returns the "place" of the last array entry, or
	 * null if the array is empty or that entry has no place.
	 */
	private static JSONObject findPlace(JSONObject jsonobject) {
		JSONObject jsonobject1 = null;
		JSONArray jsonarray = jsonobject.optJSONArray("annotations");
		for (int i = 0; i < jsonarray.length(); i++) {
			JSONObject jsonobject2 = jsonarray.optJSONObject(i);
			jsonobject1 = jsonobject2.optJSONObject("place");
		}

		return jsonobject1;
	}

	public static final Parcelable.Creator CREATOR = new EventDetailCreator();
	public String commentsCount;
	public String createdAt;
	public HomeViewDetailAnnotations annotations;
	public String geo;
	public String id;
	public String originalPic;
	public HomeViewDetailRetweet retweet;
	public String text;
	public String thumbnailPic;
	public HomeViewReplyUser user;
	public String verified;


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(this.id);
		parcel.writeString(this.createdAt);
		parcel.writeString(this.text);
		parcel.writeString(this.commentsCount);
		parcel.writeString(this.thumbnailPic);
		parcel.writeString(this.originalPic);
		parcel.writeString(this.geo);
		parcel.writeString(this.verified);
		// Nested values go last, in user, annotations, retweet order, matching EventDetailCreator.
		// A null annotations is written as a null marker.
		parcel.writeParcelable(this.user, 0);
		parcel.writeParcelable(this.annotations, 0);
		parcel.writeParcelable(this.retweet, 0);
	}
}
