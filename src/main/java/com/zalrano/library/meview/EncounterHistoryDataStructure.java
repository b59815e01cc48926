/*
 * Holds one encounter-history entry parsed from JSON, with its place data in a nested
 * POIDataStructure, and parcels it for EncounterHistoryDataStructureCreator. String fields use
 * optString, so missing keys give empty strings. truncated and hasThumbnail are kept as strings
 * rather than booleans.
 */
package com.zalrano.library.meview;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.util.ImageManager;

import org.json.JSONObject;

public class EncounterHistoryDataStructure implements Parcelable
{

	public String statusId;

	public String text;

	public String truncated;

	public String thumbnailPic;

	public String createdAt;

	public String hasThumbnail;

	public POIDataStructure poi;


	public EncounterHistoryDataStructure()
	{
		
	}

	public EncounterHistoryDataStructure(JSONObject oObject)
	{
		if (null != oObject)
		{
			this.statusId = oObject.optString("status_id");
			this.text = oObject.optString("text");
			this.truncated = oObject.optString("truncated");
			this.thumbnailPic = oObject.optString("thumbnail_pic");
			this.createdAt = oObject.optString("created_at");
			this.hasThumbnail = oObject.optString("has_thumbnail");
			// A POIDataStructure is created even when the poi key is absent, so poi is never null
			// after this constructor; in that case all of its fields stay null.
			this.poi = new POIDataStructure(oObject.optJSONObject("poi"));

			ImageManager oIM = ImageManager.getInstance();
			oIM.cancelTasks(new String[]{this.thumbnailPic});
		}
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(this.statusId);
		dest.writeString(this.text);
		dest.writeString(this.truncated);
		dest.writeString(this.thumbnailPic);
		dest.writeString(this.createdAt);
		dest.writeString(this.hasThumbnail);
		dest.writeParcelable(this.poi, 0);
	}

	public static final Parcelable.Creator CREATOR = new EncounterHistoryDataStructureCreator();
}
