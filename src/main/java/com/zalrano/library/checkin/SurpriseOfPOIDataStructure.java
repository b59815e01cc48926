/*
 * Parses a list of SurpriseDataStructure objects from the "surpries" array of a response into
 * surprises, and parcels that list with writeList. parseObject overrides the
 * StructuredDataStructure hook, and tag is inherited from that class.
 */
package com.zalrano.library.checkin;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.structured.StructuredDataStructure;
import com.zalrano.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SurpriseOfPOIDataStructure extends StructuredDataStructure {
	/**
	 * Raw list; parseObject adds only SurpriseDataStructure instances.
	 */
	public ArrayList surprises = new ArrayList<SurpriseDataStructure>();

	@Override
	public final void parseObject(JSONObject jsonObject, boolean isOffline) {
		if (jsonObject != null) {
			JSONArray jsonArray = jsonObject.optJSONArray("surpries");
			if (jsonArray != null) {
				Logger.info(tag, "\t start to add data");
				// Cleared only when the array exists, so a response without "surpries" keeps the
				// previous list rather than emptying it.
				surprises.clear();
				int nSize = jsonArray.length();
				Logger.info(tag, "\t jsonArray's length is " + nSize);
				for (int i = 0; i < nSize; ++i) {
					// Non-object entries are skipped, so the list can be shorter than the array;
					// for example, [{...}, 5, {...}] gives two surprises.
					JSONObject jsonObj2 = jsonArray.optJSONObject(i);
					if (jsonObj2 != null) {
						Logger.info(tag, "\t jsonObject != null, start to add the " + i + "st data");
						SurpriseDataStructure surprise = new SurpriseDataStructure(jsonObj2);
						surprises.add(surprise);
					} else {
						Logger.debug(tag, "\t jsonObject == null");
					}
				}
			} else {
				Logger.debug(tag, "\t jsonArray == null, data is invalid ...");
			}
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each element goes through writeValue, which handles Parcelable elements by class name
		// plus content.
		dest.writeList(surprises);
	}

	public static final Parcelable.Creator CREATOR = new SurpriseOfPOIDataStructureCreator();
}
