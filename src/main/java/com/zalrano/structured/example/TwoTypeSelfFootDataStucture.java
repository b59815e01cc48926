/*
 * Parsed own-foots page that TwoTypeFootActivity keys by selfView. parseObject reads havenextpage
 * and passes the statuses array to parseArray with a TwoTypeSelfFootItemFactory, logging any
 * exception.
 */
package com.zalrano.structured.example;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.structured.StructuredDataStructure;
import com.zalrano.util.Logger;

import java.util.ArrayList;

import org.json.JSONObject;

public class TwoTypeSelfFootDataStucture extends StructuredDataStructure {

	public int totalCount = 0;

	public boolean hasNextPage = false;

	public ArrayList items = new ArrayList();

	@Override
	public final void parseObject(final JSONObject rootObject, final boolean isDataFromCache) {
		try {
			hasNextPage = rootObject.optBoolean("havenextpage");
			// optJSONArray returns null when the statuses key is absent, so parseArray receives
			// null in that case.
			parseArray(rootObject.optJSONArray("statuses"), items, isDataFromCache, new TwoTypeSelfFootItemFactory(this));
		} catch (Exception e) {
			Logger.error(tag, "\t error occur when parse data ...");
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The count, the boxed flag and then the list: this is the order CREATOR's reader must
		// use.
		dest.writeInt(totalCount);
		dest.writeValue(hasNextPage);
		dest.writeList(items);
	}

	public static final Parcelable.Creator CREATOR = new TwoTypeSelfFootDataStuctureCreator();

}
