/*
 * Holds a point of interest, with id, title, icon URL, address and category name, parsed from JSON
 * and parceled as five strings in field order for POIDataStructureCreator. Callers build it even
 * from a null object, and then every field stays null; otherwise absent keys become empty strings.
 * The icon URL is passed to ImageManager.cancelTasks.
 */
package com.zalrano.library.meview;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.util.ImageManager;

import org.json.JSONObject;

public class POIDataStructure implements Parcelable
{

	public String poiId;

	public String title;

	public String icon;

	public String address;

	public String categoryName;

	public POIDataStructure()
	{

	}

	public POIDataStructure(JSONObject oObject)
	{
		if (null != oObject)
		{
			this.poiId = oObject.optString("poiid");
			this.title = oObject.optString("title");
			this.icon = oObject.optString("icon");
			this.address = oObject.optString("address");
			this.categoryName = oObject.optString("category_name");

			ImageManager oIM = ImageManager.getInstance();
			oIM.cancelTasks(new String[]{this.icon});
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
		dest.writeString(this.poiId);
		dest.writeString(this.title);
		dest.writeString(this.icon);
		dest.writeString(this.address);
		dest.writeString(this.categoryName);
	}

	public static final Parcelable.Creator CREATOR = new POIDataStructureCreator();

}
