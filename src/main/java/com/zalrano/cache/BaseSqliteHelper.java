/*
 * Opens and caches one SQLite database for a subclass, storing the file under an external storage
 * folder when storage is mounted and using an in-memory database otherwise. getWritableDatabase
 * opens the database and, if the stored version is not 8, runs the subclass's onCreate or
 * onUpgrade inside a transaction, then keeps the handle in a shared field. getReadableDatabase
 * reuses that field, tries the writable path first and falls back to a read-only open. Both
 * getters are synchronized and share an opening flag, so a callback that calls either getter again
 * fails instead of recursing.
 */
package com.zalrano.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;
import android.util.Log;

import com.zalrano.util.Logger;

import java.io.File;

public abstract class BaseSqliteHelper
{
	private static final String TAG = BaseSqliteHelper.class.getSimpleName();
	private final Context context;
	private final String databaseName;
	private final SQLiteDatabase.CursorFactory factory;
	/**
	 * Schema version stamped into every database this helper opens; a stored version of 0 counts
	 * as a fresh database.
	 */
	private final int version = 8;
	private SQLiteDatabase database = null;
	/**
	 * Set only while an open is in progress, so a callback that re-enters either getter is
	 * rejected.
	 */
	private boolean opening = false;

	public BaseSqliteHelper(Context context, String dbName)
	{
		this.context = context;
		this.databaseName = dbName;
		this.factory = null;
	}

	public abstract void onCreate(SQLiteDatabase db);

	/**
	 * Receives no version numbers; it runs for any stored version other than 0 and 8.
	 */
	public abstract void onUpgrade(SQLiteDatabase db);

	/**
	 * Resolves the database file under the external storage "Lingdi/db" folder,
	 * falling back to the bare name when a folder cannot be created.
	 */
	private static File getDatabaseFile(String databaseName)
	{
		File dbfile = null;
		StringBuilder sb = new StringBuilder();
		sb.append(Environment.getExternalStorageDirectory().toString());
		sb.append("/Lingdi");
		String dbDir = sb.toString();
		Logger.info(TAG, dbDir);
		File dbFile = new File(dbDir);
		boolean flag = dbFile.exists();
		if (!flag)
		{
			flag = dbFile.mkdir();
		}
		// mkdir creates one level only, so the db folder is tried only after the Lingdi folder
		// exists; a name of "a.db" yields <external>/Lingdi/db/a.db.
		if (flag)
		{
			sb = new StringBuilder();
			sb.append(dbDir).append("/db");
			dbDir = sb.toString();
			Logger.info(TAG, dbDir);
			dbFile = new File(dbDir);

			flag = dbFile.exists();
			if (!flag)
			{
				flag = dbFile.mkdir();
			}
			if (flag)
			{
				sb = new StringBuilder();
				sb.append(dbDir).append("/").append(databaseName);
				dbfile = new File(sb.toString());
			}
		}
		// If either folder fails, dbfile stays null and the bare name is resolved against the
		// process's working directory.
		if (dbfile == null)
		{
			dbfile = new File(databaseName);
		}
		return dbfile;
	}

	public final synchronized SQLiteDatabase getWritableDatabase()
	{
		// A cached read-only handle does not count here, so a writable open replaces it further
		// down.
		if ((this.database != null) && (this.database.isOpen()) && (!(this.database.isReadOnly())))
		{
			return this.database;
		}
		if (this.opening)
		{
			throw new IllegalStateException("getWritableDatabase called recursively");
		}

		SQLiteDatabase db = null;
		try
		{
			this.opening = true;

			if (this.databaseName == null)
			{
				db = SQLiteDatabase.create(null);
			}
			else
			{
				String status = Environment.getExternalStorageState();

				if (status.equals(Environment.MEDIA_MOUNTED))
				{
					Logger.info(TAG, "create has sdcard");
					File dbFile = getDatabaseFile(this.databaseName);
					db = SQLiteDatabase.openOrCreateDatabase(dbFile.getPath(), this.factory);
				}
				else
				{
					Logger.info(TAG, "create has not sdcard");
					// Without mounted storage the data lives only in memory, so a freshly created
					// handle reports version 0 and runs onCreate.
					db = SQLiteDatabase.create(this.factory);
				}
			}

			int version = db.getVersion();
			if (version != this.version)
			{
				db.beginTransaction();
				try
				{
					if (version == 0)
					{
						onCreate(db);
					}
					else
					{
						onUpgrade(db);
					}
					// The version is set inside the transaction, so a failing callback rolls back
					// both the schema and the version, and the next open tries again.
					db.setVersion(this.version);
					db.setTransactionSuccessful();
				}
				finally
				{
					db.endTransaction();
				}

			}
		}
		catch (Throwable e)
		{
			// On any failure the half-opened database is closed and the flag is cleared before
			// rethrowing; the cached field is left untouched.
			this.opening = false;
			if (db != null)
			{
				db.close();
			}
			throw e;
		}
		this.opening = false;
		// The previous cached handle, such as a read-only one, is closed before the new one
		// replaces it.
		if (this.database != null)
		{
			try
			{

				this.database.close();
			}
			catch (Exception ignored)
			{
			}
		}		

		this.database = db;

		return db;
	}

	public final synchronized SQLiteDatabase getReadableDatabase()
	{
		if ((this.database != null) && (this.database.isOpen()))
		{
			return this.database;
		}
		if (this.opening)
		{
			throw new IllegalStateException("getReadableDatabase called recursively");
		}

		try
		{
			// Only SQLiteException leads to the read-only fallback, and only when a name exists,
			// because an in-memory database has no file to reopen.
			return getWritableDatabase();
		}
		catch (SQLiteException e)
		{
			if (this.databaseName == null)
			{
				throw e;
			}

			Log.e(TAG, new StringBuilder().append("Couldn't open ").append(this.databaseName).append(" for writing (will try read-only):").toString(), e);
		}

		SQLiteDatabase db = null;
		try
		{			
			this.opening = true;

			String status = Environment.getExternalStorageState();
			String path;
			if (status.equals(Environment.MEDIA_MOUNTED))
			{
				Logger.info(TAG, "read has sdcard");
				path = getDatabaseFile(this.databaseName).getPath();
				db = SQLiteDatabase.openDatabase(path, this.factory, SQLiteDatabase.OPEN_READONLY);

				if (db.getVersion() != this.version)
				{
					throw new SQLiteException(new StringBuilder().append("Can't upgrade read-only database from version ").append(db.getVersion()).append(" to ").append(this.version).append(": ").append(path).toString());
				}
			}
			else
			{
				Logger.info(TAG, "read has not sdcard");
				db = SQLiteDatabase.openDatabase(this.databaseName, this.factory, SQLiteDatabase.OPEN_READONLY);
				if (db.getVersion() != this.version)
				{
					throw new SQLiteException(new StringBuilder().append("Can't upgrade read-only database from version ").append(db.getVersion()).append(" to ").append(this.version).append(": ")
							.append(this.databaseName).toString());
				}
			}
			Log.w(TAG, new StringBuilder().append("Opened ").append(this.databaseName).append(" in read-only mode").toString());
			this.database = db;
			return this.database;
		}
		finally
		{
			this.opening = false;
			// Runs on success and on failure: a db that was not stored in the cached field, such
			// as one with a version mismatch, is closed here.
			if ((db != null) && (db != this.database))
			{
				db.close();
			}
		}
	}
}
