/*
 * Models a status entry on the home view. The JSON constructor copies its strings, builds a
 * HomeViewDataStructureUser from "user", and collects every "place" found in the "annotations"
 * array into the annotations list. It exposes the first of those places as annotation. Only the
 * scalar fields and the user are parceled, so an instance rebuilt by
 * HomeViewDataStructureStatusesCreator has an empty annotations list and a null annotation.
 */
package com.zalrano.library.homeview;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.util.ImageManager;
import com.zalrano.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * statuses structure on home view
 */
public class HomeViewDataStructureStatuses implements Parcelable {

	/**
	 * Starts with an empty list, so instances made by the creator get an empty list rather than
	 * null.
	 */
	public HomeViewDataStructureStatuses() {
		this.annotations = new ArrayList();
	}

	/**
	 * construct structure from JSONObject
	 */
	public HomeViewDataStructureStatuses(JSONObject jsonObject) {
		this.annotations = new ArrayList();

		if (jsonObject != null) {
			this.id = jsonObject.optString("id");
			this.distance = jsonObject.optString("distance");
			this.createdAt = jsonObject.optString("created_at");
			this.text = jsonObject.optString("text");
			this.thumbnailPic = jsonObject.optString("thumbnail_pic");
			this.originalPic = jsonObject.optString("original_pic");
			this.user = new HomeViewDataStructureUser(jsonObject
					.optJSONObject("user"));
			// The list must be filled before the next step, which picks its first entry.
			this.parseAnnotations(jsonObject.optJSONArray("annotations"));

			// For example, three entries with places make annotation the first of them, while an
			// absent array leaves the list empty and annotation null.
			if ((annotations == null) || (annotations.size() <= 0)) {
				Logger.debug("HomeViewDataStructureStatuses", "\t annotation = null");
				this.annotation = null;
			} else {
				this.annotation = (HomeViewDataStructureAnnotations) this.annotations
						.get(0);
			}

			ImageManager.getInstance().cancelTasks(
					new String[] { this.thumbnailPic });
		}
	}

	/**
	 * Entries that are not objects, or that lack a "place" object, are skipped. A null array
	 * leaves the list untouched rather than cleared.
	 */
	private void parseAnnotations(JSONArray jsonarray) {
		if (jsonarray != null) {
			this.annotations.clear();
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject jsonobject = jsonarray.optJSONObject(i);
				if (jsonobject != null) {
					JSONObject jsonobject1 = jsonobject.optJSONObject("place");
					if (jsonobject1 != null) {
						HomeViewDataStructureAnnotations annotation = new HomeViewDataStructureAnnotations(
								jsonobject1);
						this.annotations.add(annotation);
					}
				}
			}

		}
	}

	public ArrayList annotations;

	public static final Parcelable.Creator CREATOR = new HomeViewDataStructureStatusesCreator();
	public HomeViewDataStructureAnnotations annotation;

	public String createdAt;

	public String distance;

	public String id;

	public String originalPic;

	public String text;

	public String thumbnailPic;

	public HomeViewDataStructureUser user;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(this.id);
		parcel.writeString(this.distance);
		parcel.writeString(this.createdAt);
		parcel.writeString(this.thumbnailPic);
		parcel.writeString(this.originalPic);
		parcel.writeString(this.text);
		parcel.writeParcelable(this.user, 0);
	}

}
