/*
 * Parsed result of one user's post page. parseObject fills the paging flag, the total and the user
 * from the root JSON, and passes the statuses array to parseArray with an OneTypeWeiboItemFactory.
 * writeToParcel writes the user, the total, the boxed flag and the list, in that order. Whatever
 * reads them back through CREATOR has to follow the same order.
 */
package com.zalrano.structured.example;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.library.meview.PeopleUser;
import com.zalrano.structured.StructuredDataStructure;
import com.zalrano.util.Logger;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 
 * 通常使用Parcelable,优先使用Parcelable而不使用Serializable
 * 
 * @note 使用Parcelable时必须的实现
 * <ul>
 * <li>static final Parcelable.Creator CREATOR = new MyClassCreator();</li>
 * <li>writeToParcel(Parcel dest, int)</li>
 * </ul>
 */
public class OneTypeWeiboDataStructure extends StructuredDataStructure {

	/** 用户信息 */
	public PeopleUser user;

	public int totalNumber = 0;

	public boolean hasNextPage = false;

	public ArrayList statuses = new ArrayList();

	/**
	 * The opt calls return false, 0 or null for missing keys instead of throwing. An exception
	 * from the PeopleUser constructor or from parseArray is only logged, and fields set before it
	 * keep their new values.
	 */
	@Override
	public final void parseObject(final JSONObject rootObject, final boolean isDataFromCache) {
		try {
			hasNextPage = rootObject.optBoolean("havenextpage");
			totalNumber = rootObject.optInt("total_number");
			user = new PeopleUser(rootObject.optJSONObject("user"));
			parseArray(rootObject.optJSONArray("statuses"), statuses, isDataFromCache, new OneTypeWeiboItemFactory(this));
		} catch (Exception e) {
			Logger.error(tag, "\t error occur when set parse data ...");
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(user, 0);
		dest.writeInt(totalNumber);
		dest.writeValue(hasNextPage);
		dest.writeList(statuses);
	}

	public static final Parcelable.Creator CREATOR = new OneTypeWeiboDataStructureCreator();

}
