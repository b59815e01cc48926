/*
 * Builds the per-user chat message table name by adding the logged-in user's id to a fixed prefix.
 */
package com.zalrano.im.chatlog;

import android.provider.BaseColumns;

import com.zalrano.account.LoginModel;

/**
 * 与某一用户聊天的消息记录列表
 */
public final class ChatLogTable implements BaseColumns {

	public static String getTableName() {
		return "chatlogtable" + LoginModel.getInstance().getPersonSummary().getUserId();
	}
}
