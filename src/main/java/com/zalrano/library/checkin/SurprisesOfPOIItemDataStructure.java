/*
 * One POI with its surprises: id, icon, title, address, coordinates as strings, a check-in count
 * and a list of SurpriseDataStructure. It is filled either by the JSON constructor, which calls
 * parseObject with isOffline false, or by StructuredDataStructure's parsing. writeToParcel emits
 * seven strings and then the list.
 */
package com.zalrano.library.checkin;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.structured.StructuredDataStructure;
import com.zalrano.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SurprisesOfPOIItemDataStructure extends StructuredDataStructure {
	public String poiId;
	public String icon;
	/**
	 * Raw list; only SurpriseDataStructure entries are added to it.
	 */
	public ArrayList surprises = new ArrayList<SurpriseDataStructure>();
	public String title;
	public String address;
	public String lat;
	public String lon;
	public String checkinNum;

	public SurprisesOfPOIItemDataStructure() {

	}

	public SurprisesOfPOIItemDataStructure(JSONObject jsonObject) {
		// parseObject is final, so this always runs this class's parsing. The surprises
		// initializer has already run, so the list is non-null here.
		parseObject(jsonObject, false);
	}

	@Override
	public final void parseObject(JSONObject jsonObject, boolean isOffline) {
		// isOffline is not consulted; parsing is the same either way.
		if (jsonObject != null) {
			poiId = jsonObject.optString("poiid");
			icon = jsonObject.optString("icon");
			title = jsonObject.optString("title");
			address = jsonObject.optString("address");
			lat = jsonObject.optString("lat");
			lon = jsonObject.optString("lon");
			checkinNum = jsonObject.optString("checkin_num");

			// The array key is "surprise" in the singular. If it is absent, surprises keeps its
			// prior contents.
			JSONArray jsonArray = jsonObject.optJSONArray("surprise");
			if (jsonArray != null) {
				Logger.info(tag, "\t start to add data");
				// Because the list is cleared first, parsing the same instance again with a
				// "surprise" array replaces the entries rather than appending to them.
				surprises.clear();
				int nSize = jsonArray.length();
				Logger.info(tag, "\t jsonArray's length is " + nSize);
				for (int i = 0; i < nSize; ++i) {
					// Non-object entries are skipped, so the list may be shorter than the array.
					JSONObject jsonObj2 = jsonArray.optJSONObject(i);
					if (jsonObj2 != null) {
						Logger.info(tag, "\t jsonObject != null, start to add the " + i + "st data");
						SurpriseDataStructure surprise = new SurpriseDataStructure(jsonObj2);
						surprises.add(surprise);
					} else {
						Logger.debug(tag, "\t jsonObject == null");
					}
				}
			}
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(poiId);
		dest.writeString(icon);
		dest.writeString(title);
		dest.writeString(address);
		dest.writeString(lat);
		dest.writeString(lon);
		dest.writeString(checkinNum);
		// The list goes last, so the reader must take the seven strings first.
		dest.writeList(surprises);
	}

	public static final Parcelable.Creator CREATOR = new SurprisesOfPOIItemDataStructureCreator();
}
