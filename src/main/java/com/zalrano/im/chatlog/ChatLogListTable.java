/*
 * Builds the per-user contact-list table name by adding the logged-in user's id to a fixed prefix.
 */
package com.zalrano.im.chatlog;

import android.provider.BaseColumns;

import com.zalrano.account.LoginModel;

public final class ChatLogListTable implements BaseColumns {

	public static String getTableName() {
		return "chatloglisttable" + LoginModel.getInstance().getPersonSummary().getUserId();
	}

}
