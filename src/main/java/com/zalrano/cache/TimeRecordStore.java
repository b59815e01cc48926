/*
 * Stores a time string and a last user id in the timerecord table, through a lazily created
 * singleton that owns one FriendsDbHelper.
 */
package com.zalrano.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class TimeRecordStore
{
	private FriendsDbHelper dbHelper;
	private static TimeRecordStore instance;

	private TimeRecordStore(Context context)
	{
		dbHelper = new FriendsDbHelper(context);
	}

	public static TimeRecordStore getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new TimeRecordStore(context);
		}
		return instance;
	}

	public void saveTimeRecord(String time, long lastUserId)
	{
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// The fixed id 0 makes replace overwrite the same row each time, so the table holds at
		// most one record.
		values.put("id", Integer.valueOf(0));
		values.put("time", time);
		values.put("lastuserid", String.valueOf(lastUserId));
		db.replace("timerecord", time, values);
	}

	public String[] loadTimeRecord()
	{
		String[] time = new String[2];
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String[] columns = { "time", "lastuserid" };
		Cursor c = db.query("timerecord", columns, null, null, null, null, null);
		// The last row read wins; on an empty table both entries stay null.
		while (c.moveToNext())
		{
			time[0] = c.getString(0);
			time[1] = c.getString(1);
		}
		c.close();
		return time;
	}
}
