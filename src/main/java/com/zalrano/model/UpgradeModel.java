/*
 * Holds the latest upgrade offer and tells observers when it names a version other than the
 * installed one. checkUpgrade stores the offer and posts NEW_UPGRADE when it applies; openDownload
 * then opens the stored URL in a viewer activity. As a TaskQueue task, execute submits through the
 * shared RPC client from AppConfig.
 */
package com.zalrano.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.format.Time;

import com.zalrano.cache.SettingsStore;
import com.zalrano.util.Logger;
import com.zalrano.util.Program;

public final class UpgradeModel extends JsonRpcModel
{
	private static UpgradeModel instance;

	private SettingsStore prefs;

	private AppConfig config;

	private String upgradeTitle;

	private long upgradeSize;

	private String upgradeVersion;

	private String upgradeUrl;

	private String upgradeMessage;

	private Time time;

	private UpgradeModel()
	{
		SharedPreferences shared = Program.getAppContext().getSharedPreferences("ZalraNo_Lingdi",
				Context.MODE_PRIVATE);
		this.config = AppConfig.getInstance();
		prefs = SettingsStore.getInstance(shared);
		time = new Time();
		// Starts from the last check time kept in the settings store.
		time.set(prefs.getLastUpgradeCheckTime());

	}

	public final static UpgradeModel getInstance()
	{
		if (instance == null)
		{
			instance = new UpgradeModel();
		}
		return instance;
	}

	@Override
	protected final void onErrorCode(int code)
	{

	}


	public final void openDownload(Activity context)
	{
		if (upgradeUrl != null)
		{
			Logger.info("G UpgradeModel", "upgrade url = " + upgradeUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(upgradeUrl));
			// FLAG_ACTIVITY_NEW_TASK opens the download in a task of its own.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	public final boolean checkUpgrade(String upgradeversion, String url, String title, long size, String message)
	{
		Logger.debug("G UpgradeModel", "login check upgrade. version = " + upgradeversion + "   url = " + url);
		upgradeMessage = message;
		// The message is kept even when the offer is rejected; a missing version or URL, or the
		// text "null" for either, means no offer and leaves the earlier version and URL in place.
		if (upgradeversion == null || url == null || "null".equals(upgradeversion) || "null".equals(url))
		{
			return false;
		}
		upgradeVersion = upgradeversion;
		upgradeUrl = url;
		upgradeTitle = title;
		upgradeSize = size;
		// Versions are compared as exact strings, so "2.1" against "2.1.0" counts as new; an empty
		// URL keeps NO_UPGRADE.
		ModelEvent event = ModelEvent.NO_UPGRADE;
		// 升级的版本确实存在，才做版本判断
		if (!upgradeVersion.equals(config.getVersion()) && upgradeUrl != null && upgradeUrl.length() > 0)
		{
			event = ModelEvent.NEW_UPGRADE;
		}
		if (event == ModelEvent.NO_UPGRADE) {
			return false;
		} 
		else 
		{
			notifyEvent(event);
			return true;
		}
	}

	public final String getUpgradeMessage() {
		return upgradeMessage;
	}

	@Override
	public final void execute()
	{
		try
		{
			AppConfig.getInstance().getRpcClient().submitTask();
		} catch (InterruptedException ex)
		{
			// An interruption reaches observers as ERROR.
			if (Logger.isErrorEnabled())
			{
				Logger.errorWithException("G UpgradeModel", "", ex);
			}
			notifyEvent(ModelEvent.ERROR);
		}
	}
}
