/*
 * Builds the per-user friend request table name by adding the logged-in user's id to a fixed
 * prefix.
 */
package com.zalrano.im.chatlog;

import android.provider.BaseColumns;

import com.zalrano.account.LoginModel;

public final class FriendRequestTable implements BaseColumns{

	public static String getTableName() {
		String table = "friendrequest"
				+ LoginModel.getInstance().getPersonSummary().getUserId();
		return table;
	}
	
}
