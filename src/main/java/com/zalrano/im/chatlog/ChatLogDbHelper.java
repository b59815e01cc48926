/*
 * Manages the SQLite file that holds the chat log, at schema version 2, with three tables:
 * messages keyed by id, contacts keyed by uid, and friend request state keyed by uid.
 * SQLiteOpenHelper calls onCreate for a new file and onUpgrade when the stored version is older.
 * onUpgrade simply reruns onCreate, which drops all three tables and recreates them, so an upgrade
 * discards every stored row. resetDatabase can be called on its own to add any missing tables
 * while keeping existing data.
 */
package com.zalrano.im.chatlog;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalrano.account.LoginModel;
import com.zalrano.util.Logger;

/**
 * Opens the chat log database and creates its message, contact and friend request tables.
 */
public final class ChatLogDbHelper extends SQLiteOpenHelper {

	private String tag = "XmppDatebaseHelper";
	/**
	 * The "if not exists" clause lets the same statement serve both onCreate and resetDatabase
	 * without failing when the table is already there.
	 */
	private final String createMessageTableSql = "create table"
			+ " if not exists " 
			+ ChatLogTable.getTableName()
			+ " (id text primary key, uid text, is_tome integer,time integer,content text,img text," +
					"img_url text,map_lat text,map_lon text,map_url text,poi_id text,poi_name text," +
					"message_type text,isread text);";
	private final String dropMessageTableSql = "drop table if exists " +ChatLogTable.getTableName();
	private final String createContactTableSql = "create table"
			+ " if not exists " 
			+ ChatLogListTable.getTableName()
			+ " (uid text primary key, name text,head_url text,age text,gender text," +
					"encounter_count integer,is_can_reply integer);";
	
	private final String dropContactTableSql = "drop table if exists " + ChatLogListTable.getTableName();
	private final String createSendTableSql = "create table" 
			+ " if not exists " 
			+ FriendRequestTable.getTableName()
			+ " (uid text primary key, message_id text, state integer);";
	private final String dropSendTableSql = "drop table if exists " +FriendRequestTable.getTableName();
	
	public ChatLogDbHelper(final Context context) {
		// Raising the version above 2 makes existing installs run onUpgrade, which empties all
		// three tables.
		super(context,"zalrano_vlingdi_chatlog.db", null, 2);
	}

	/**
	 * Creates any missing tables without dropping the existing ones.
	 **/
	public final void resetDatabase(SQLiteDatabase db) {
		// The logged-in user id is read only for this log line, but a null person summary here
		// would throw before any table is created.
		Logger.info(tag,"reSetDataBase()" +LoginModel.getInstance().getPersonSummary().getUserId());

		db.execSQL(createMessageTableSql);
		db.execSQL(createContactTableSql);
		db.execSQL(createSendTableSql);
		Logger.info(tag, createMessageTableSql);
	}
	

	@Override
	public final void onCreate(SQLiteDatabase db) {
		try {
			Logger.info(tag,"onCreate()");
			// Drop failures are caught separately so that the create statements below still run.
			try {
				db.execSQL(dropMessageTableSql);
				db.execSQL(dropContactTableSql);
				db.execSQL(dropSendTableSql);
			} catch (Exception e) {
				e.printStackTrace();
			}
			db.execSQL(createMessageTableSql);
			db.execSQL(createContactTableSql);
			db.execSQL(createSendTableSql);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Logger.info(tag,"onUpgrade()");
		// The version numbers are ignored, so any upgrade drops and recreates all three tables and
		// loses stored messages, contacts and requests.
		onCreate(db);
	}
}
