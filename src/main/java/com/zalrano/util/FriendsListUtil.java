package com.zalrano.util;

import android.content.Context;

import com.zalrano.account.LoginModel;
import com.zalrano.cache.TimeRecordStore;

/**
 * The last-login record: when the list was last updated and by which user.
 */
public final class FriendsListUtil
{
	/**
	 * Returns {time, last user id}; both are null before the first record.
	 */
	public static String[] getFriendNames(Context context)
	{
		return TimeRecordStore.getInstance(context).loadTimeRecord();
	}

	/**
	 * Records now as the update time, for the user logged in.
	 */
	public static void saveLastUpdateTime(Context context)
	{
		TimeRecordStore.getInstance(context).saveTimeRecord(
				String.valueOf(System.currentTimeMillis()),
				LoginModel.getInstance().getPersonSummary().getUserId());
	}
}
