/*
 * One page of POIs that have surprises, with a next-page flag, a total count, the location of the
 * search and a list of SurprisesOfPOIItemDataStructure. parseObject reads the scalar fields, then
 * hands the "pois" array to the inherited parseArray with a SurprisesOfPOIItemFactory bound to
 * this object. writeToParcel emits the fields in a fixed order for
 * SurprisesOfPOIDataStructureCreator.
 */
package com.zalrano.library.checkin;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.structured.StructuredDataStructure;

import java.util.ArrayList;

import org.json.JSONObject;

public class SurprisesOfPOIDataStructure extends StructuredDataStructure {
	public boolean haveNextPage = false;
	public int totalNumber = 0;
	public ArrayList pois = new ArrayList<SurprisesOfPOIItemDataStructure>();
	public String lat;
	public String lon;

	@Override
	public final void parseObject(JSONObject jsonObject, boolean isOffline) {
		if (jsonObject != null) {
			// Missing keys give false and 0, the same as the field defaults.
			haveNextPage = jsonObject.optBoolean("havenextpage");
			totalNumber = jsonObject.optInt("total_number");
			JSONObject jsonObjectLocation = jsonObject.optJSONObject("location");
			// Without a "location" object, lat and lon keep their earlier values, which are null
			// on a fresh instance.
			if (jsonObjectLocation != null) {
				lat = jsonObjectLocation.optString("lat");
				lon = jsonObjectLocation.optString("lon");
			}
			
			SurprisesOfPOIItemFactory parser = new SurprisesOfPOIItemFactory(this);
			parseArray(jsonObject.optJSONArray("pois"), pois, isOffline, parser);
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written as a boxed value through writeValue, so the reader must use readValue here
		// rather than a raw int or boolean read.
		dest.writeValue(Boolean.valueOf(haveNextPage));
		dest.writeInt(totalNumber);
		dest.writeList(pois);
		dest.writeString(lat);
		dest.writeString(lon);
	}

	public static final Parcelable.Creator CREATOR = new SurprisesOfPOIDataStructureCreator();
}
