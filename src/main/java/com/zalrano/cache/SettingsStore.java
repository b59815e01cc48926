/*
 * Wraps one SharedPreferences instance as a process-wide singleton, writing typed values through
 * putValue and reading them back with fixed defaults. getInstance(SharedPreferences) must run
 * first: until then getInstance() returns null, and later calls ignore the preferences passed in.
 * Every write opens an editor, adds its values and commits synchronously.
 */
package com.zalrano.cache;

import android.content.SharedPreferences;

import com.zalrano.util.Logger;

public final class SettingsStore
{
	private SharedPreferences prefs;
	private static SettingsStore instance;

	private SettingsStore(SharedPreferences prefs)
	{
		this.prefs = prefs;
	}

	public static SettingsStore getInstance()
	{
		return instance;
	}

	public static SettingsStore getInstance(SharedPreferences prefs)
	{
		if (instance == null)
		{
			instance = new SettingsStore(prefs);
		}
		return instance;
	}

	public void saveVersion(String versionName, int versionCode)
	{
		// Both values go through one editor, so they commit together; the commit result is
		// discarded here.
		SharedPreferences.Editor editor = prefs.edit();
		putValue("versionCode", Integer.valueOf(versionCode), editor);
		putValue("versionName", versionName, editor);
		editor.commit();
	}

	/**
	 * save access token, expiry info and auto-login flag
	 * @return whether the values were committed
	 */
	public boolean saveToken(String accessToken, String expires_in, String remind_in, int autologin)
	{
		// All four values commit as one write, with autologin stored as an int.
		SharedPreferences.Editor editor = prefs.edit();
		putValue("accessToken", accessToken, editor);
		putValue("expires_in", expires_in, editor);
		putValue("remind_in", remind_in, editor);
		putValue("autologin", Integer.valueOf(autologin), editor);
		return editor.commit();
	}

	public String getString(String key)
	{
		try
		{
			// A key stored with a non-string type throws ClassCastException, which is logged and
			// turned into the same empty-string default as a missing key.
			String value = prefs.getString(key, "");
			return value;
		}
		catch (ClassCastException e)
		{
			Logger.info("Database", e.getMessage());

		}

		return "";
	}

	public boolean removeKey(String key)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove(key);
		return editor.commit();
	}

	public boolean saveValue(String key, Object value)
	{
		SharedPreferences.Editor editor = prefs.edit();
		putValue(key, value, editor);
		return editor.commit();
	}

	public boolean saveShowComingMsgDlg(boolean canshow)
	{
		SharedPreferences.Editor editor = prefs.edit();
		putValue("showComingMsgDlg", Boolean.valueOf(canshow), editor);
		return editor.commit();
	}

	public void markRookieLead()
	{
		SharedPreferences.Editor editor = prefs.edit();
		putValue("rookielead", Integer.valueOf(1), editor);
		editor.commit();
	}

	public boolean saveShowComingMsgNotify(boolean canshow)
	{
		SharedPreferences.Editor editor = prefs.edit();
		putValue("showComingMsgNotify", Boolean.valueOf(canshow), editor);
		return editor.commit();
	}

	public boolean saveShowComingMsgFriend(boolean canshow)
	{
		SharedPreferences.Editor editor = prefs.edit();
		putValue("showComingMsgFriend", Boolean.valueOf(canshow), editor);
		return editor.commit();
	}

	public int getInt(String key)
	{
		// Missing keys read as -1.
		return prefs.getInt(key, -1);
	}

	/**
	 * Only String, Boolean, Float, Integer and Long values are written; any other type, or null,
	 * is skipped without error and the caller still commits.
	 */
	private static void putValue(String key, Object value, SharedPreferences.Editor editor)
	{
		if (value instanceof String)
		{
			editor.putString(key, (String) value);
		}
		else if (value instanceof Boolean)
		{
			editor.putBoolean(key, ((Boolean) value).booleanValue());
		}
		else if (value instanceof Float)
		{
			editor.putFloat(key, ((Float) value).floatValue());
		}
		else if (value instanceof Integer)
		{
			// Integer writes are the only ones logged, with key and value on separate lines.
			editor.putInt(key, ((Integer) value).intValue());
			Logger.info("Database ", new StringBuilder().append("Databasekey ").append(key).toString());
			Logger.info("Database ", new StringBuilder().append("value ").append(value).toString());
		}
		else if (value instanceof Long)
		{
			editor.putLong(key, ((Long) value).longValue());
		}
	}

	public boolean isShowComingMsgDlg()
	{
		return getBoolean("showComingMsgDlg");
	}

	public boolean isShowComingMsgNotify()
	{
		return getBoolean("showComingMsgNotify");
	}

	public boolean isShowComingMsgFriend()
	{
		return getBoolean("showComingMsgFriend");
	}

	public boolean getBoolean(String key)
	{
		// Missing keys read as true, so the three show flags stay on until they are saved as
		// false.
		return prefs.getBoolean(key, true);
	}

	public long getLong(String key)
	{
		// Missing keys read as -1, so getLastUpgradeCheckTime returns -1 until a check time is
		// saved.
		return prefs.getLong(key, -1);
	}

	public long getLastUpgradeCheckTime()
	{
		return getLong("lastupgradechecktime");
	}

	public boolean saveLingdiSid(String clientId)
	{
		SharedPreferences.Editor editor = prefs.edit();
		putValue("lingdi_sid", clientId, editor);
		return editor.commit();
	}
}
