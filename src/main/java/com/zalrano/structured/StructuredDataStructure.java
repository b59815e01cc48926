package com.zalrano.structured;

import android.os.Parcelable;

import com.zalrano.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Parsed data of one type of a StructuredJsonModel. The model passes its load-more flag to
 * parseObject, so a refresh replaces the lists and a load-more appends to them.
 */
public abstract class StructuredDataStructure implements Parcelable
{
	public final String tag = this.getClass().getSimpleName();

	public abstract void parseObject(JSONObject jsonObject, boolean isLoadMore);

	/**
	 * Adds parser.parseJson of each object in array to list; a refresh empties list first. A null
	 * array leaves list as it is.
	 */
	protected final void parseArray(final JSONArray array, final ArrayList list, final boolean isLoadMore, final JsonParser parser)
	{
		if (array == null)
		{
			Logger.debug(tag, "\t jsonArray == null, data is invalid ...");
			return;
		}
		if (!isLoadMore)
		{
			list.clear();
		}
		final int count = array.length();
		for (int i = 0; i < count; i++)
		{
			final JSONObject item = array.optJSONObject(i);
			if (item != null)
			{
				list.add(parser.parseJson(item));
			}
		}
	}

	@Override
	public int describeContents()
	{
		return 0;
	}
}
