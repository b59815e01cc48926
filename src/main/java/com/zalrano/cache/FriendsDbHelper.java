/*
 * Defines the friends and timerecord tables through the standard SQLiteOpenHelper callbacks at
 * schema version 1; any upgrade rebuilds both tables from scratch.
 */
package com.zalrano.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Schema version 1 for zalrano_vlingdi_friends.db.
 */
public final class FriendsDbHelper extends SQLiteOpenHelper
{
	private static final String DATABASE_NAME = "zalrano_vlingdi_friends.db";
	private static final int DATABASE_VERSION = 1;

	public FriendsDbHelper(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public final void onCreate(SQLiteDatabase db)
	{
		// Existing tables are dropped first; if that fails, the stack trace is printed and
		// creation still goes ahead.
		try
		{
			db.execSQL("drop table if exists friends");
			db.execSQL("drop table if exists timerecord");
		}
		catch (Exception e)
		{
			try
			{
				e.printStackTrace();
			}
			catch (Exception e1)
			{
				e1.printStackTrace();
				return;
			}
		}

		try
		{
			db.execSQL("create table friends (id integer primary key autoincrement, image blob not null, name text not null,gender text not null,pinyin text not null);");
			db.execSQL("create table timerecord (id integer primary key, lastuserid text not null, time text not null unique);");
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
	}

	/**
	 * Upgrading reruns onCreate, which drops both tables, so stored rows do not survive a version
	 * change.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		onCreate(db);
	}
}
