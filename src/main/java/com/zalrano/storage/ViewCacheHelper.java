/*
 * The SQLite helper for the view cache database file. onCreate drops and recreates both tables,
 * and onUpgrade simply calls onCreate, so an upgrade discards all cached JSON and check-in rows.
 */
package com.zalrano.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zalrano.cache.BaseSqliteHelper;

public final class ViewCacheHelper extends BaseSqliteHelper {
	
	public ViewCacheHelper(Context context) {
		super(context, "zalrano_vlingdi_viewcache.db");
	}
	
	@Override
	public final void onCreate(SQLiteDatabase db) {
		try {
			// A failure to drop is only printed; the create statements below still run.
			db.execSQL("drop table if exists view_list_json_table");
			db.execSQL("drop table if exists view_checkin_table");
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
				return;
			}
		}
		try {
			// key is the primary key that saveJson's update-then-insert relies on, and checkintime
			// is text in both tables.
			db.execSQL("create table view_list_json_table (key text primary key, value text not null,time integer,checkintime text);");
			db.execSQL("create table view_checkin_table (poiid text primary key, checkintime text);");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db) {
		this.onCreate(db);
	}
}
