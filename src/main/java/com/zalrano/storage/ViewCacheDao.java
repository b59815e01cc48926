/*
 * A singleton data-access layer over the ViewCacheHelper database and its two tables.
 * view_list_json_table caches JSON strings by key, with a save time and a checkintime column.
 * view_checkin_table maps a poiid to a check-in time. Writes run in a transaction that commits
 * only after setTransactionSuccessful and is ended in finally. Every method catches and logs every
 * exception, so on failure callers get 0, null or an array of nulls instead of an error.
 */
package com.zalrano.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalrano.util.Logger;
import com.zalrano.util.Program;

import java.util.Date;

public final class ViewCacheDao {
	private static ViewCacheDao instance = null;
	private ViewCacheHelper helper = null;

	private ViewCacheDao(Context context) {
		helper = new ViewCacheHelper(context);
	}

	/**
	 * The helper is built from Program's application context, so it is not tied to any activity.
	 */
	public static ViewCacheDao getInstance() {
		if (instance == null) {
			Context context = Program.getAppContext();
			instance = new ViewCacheDao(context);
		}

		return instance;
	}

	/**
	 * Deletes cached json saved before the given time.
	 * 
	 * @param mils
	 *            time in milliseconds
	 */
	public final void deleteJsonOlderThan(long mils) {
		SQLiteDatabase db = null;
		// If getWritableDatabase throws, db stays null and endTransaction is skipped.
		try {
			db = helper.getWritableDatabase();
			db.beginTransaction();
			// The time column holds the epoch millis that saveJson writes, and only rows strictly
			// older than mils go. For example, now minus 86400000 removes the entries saved more
			// than a day ago.
			db.delete("view_list_json_table", "time<?", new String[] { String.valueOf(mils) });
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Logger.error("ViewjsonCacheDao", e.getMessage());
		} finally {
			if (db != null) {
				db.endTransaction();
			}
		}
	}
	
	public final void deleteJson(String key) {
		// A null or empty key returns before any database is opened.
		if (key == null || key.length() <= 0) {
			return;
		}
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			db.beginTransaction();
			db.delete("view_list_json_table", "key=?", new String[] { String.valueOf(key) });
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Logger.error("ViewjsonCacheDao", e.getMessage());
		} finally {
			if (db != null) {
				db.endTransaction();
			}
		}
	}

	/**
	 * 保存缓存数据.
	 * 
	 * @param key
	 *            key
	 * @param value
	 *            缓存内容
	 */
	public final void saveJson(String key, String value) {
		SQLiteDatabase db = null;
		try {
			db = this.helper.getWritableDatabase();
			db.beginTransaction();
			ContentValues cv = new ContentValues();
			cv.put("key", key);
			cv.put("value", value);
			cv.put("time", new Date().getTime());
			// Updating first keeps one row per primary-key key. A blind insert of an existing key
			// would fail on the primary-key constraint.
			int ret = db.update("view_list_json_table", cv, "key = ?", new String[] { String.valueOf(key) });
			if (ret <= 0) {
				// checkintime is added only after the update, so an existing row keeps its
				// checkintime and only a new row starts at 0.
				cv.put("checkintime", 0);
				// The value column is not null, so a null value makes the insert fail, and that
				// failure is only logged.
				db.insert("view_list_json_table", "", cv);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Logger.error("ViewjsonCacheDao", e.getMessage());
		} finally {
			if (db != null) {
				db.endTransaction();
			}
		}
	}

	/**
	 * Get cache count.
	 * 
	 * @return cache json count
	 */
	public final int countJson() {
		int total = 0;

		try {
			SQLiteDatabase db = this.helper.getReadableDatabase();
			Cursor cursor = db.query("view_list_json_table", new String[] { "count(*)" }, null, null, null, null, null);

			// A count(*) query yields exactly one row, so the loop reads that single total.
			while (cursor.moveToNext()) {
				total = cursor.getInt(0);
			}

			cursor.close();
		} catch (Exception e) {
			Logger.error("ViewjsonCacheDao", e.getMessage());
		}
		return total;
	}

	/**
	 * @param time
	 *            签到时间
	 * @return 签到时间大于查询日期的数据库数量
	 */
	public final int countCheckinsSince(long time) {
		int total = 0;
		try {
			SQLiteDatabase db = this.helper.getReadableDatabase();
			Cursor cursor = db
					.query("view_checkin_table", new String[] { "count(*)" }, "checkintime>" + time, null, null, null, null);
			while (cursor.moveToNext()) {
				total = cursor.getInt(0);
			}
			cursor.close();
		} catch (Exception e) {
			Logger.error("ViewjsonCacheDao", e.getMessage());
		}
		return total;
	}

	/**
	 * 保存签到数据
	 * 
	 * @param poiid
	 *            poiid
	 * @param time
	 *            签到时间
	 */
	public final void saveCheckin(String poiid, String time) {
		SQLiteDatabase db = null;
		try {
			db = this.helper.getWritableDatabase();
			db.beginTransaction();
			ContentValues cv = new ContentValues();
			cv.put("poiid", poiid);
			cv.put("checkintime", time);
			// replace acts as insert-or-replace on the poiid primary key, so the most recent save
			// for a poiid wins.
			db.replace("view_checkin_table", "", cv);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Logger.error("ViewjsonCacheDao", e.getMessage());
		} finally {
			if (db != null) {
				db.endTransaction();
			}
		}
	}

	/**
	 * @param key
	 *            key
	 * @return 返回数组[缓存内容json,保存时间，签到时间]
	 */
	public final String[] loadJson(String key) {
		// All three slots stay null when the key is missing or the query fails; callers test
		// value[0] to detect a miss.
		String[] value = new String[3];
		try {
			SQLiteDatabase db = this.helper.getReadableDatabase();
			Cursor cursor = db.query("view_list_json_table", new String[] { "value", "time", "checkintime" },
					"key=?", new String[] { String.valueOf(key) }, null, null, null);

			while (cursor.moveToNext()) {
				value[0] = cursor.getString(0);
				value[1] = cursor.getString(1);
				value[2] = cursor.getString(2);
			}

			cursor.close();
			Logger.info("ViewjsonCacheDao", "查询得到的数据：time：" + value[1] + " totalRecord:" + value[2]);
		} catch (Exception e) {
			Logger.error("ViewjsonCacheDao", e.getMessage());
		}
		return value;
	}

	/**
	 * @param poiid
	 *            poiid
	 * @return 最近签到时间，没有返回null
	 */
	public final String loadCheckin(String poiid) {
		// This stays null when the poiid has no row or the query fails.
		String checkintime = null;
		try {
			SQLiteDatabase db = this.helper.getReadableDatabase();
			Cursor cursor = db.query("view_checkin_table", new String[] { "checkintime" }, "poiid=?",
					new String[] { String.valueOf(poiid) }, null, null, null);

			while (cursor.moveToNext()) {
				checkintime = cursor.getString(0);
			}
			cursor.close();
		} catch (Exception e) {
			Logger.error("ViewjsonCacheDao", e.getMessage());
		}
		return checkintime;
	}
	
	public final void clearCheckins() {
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			db.beginTransaction();
			// A null where clause empties the check-in table only; cached JSON rows are kept.
			db.delete("view_checkin_table", null, null);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Logger.error("ViewjsonCacheDao", e.getMessage());
		} finally {
			if (db != null) {
				db.endTransaction();
			}
		}
	}
}
