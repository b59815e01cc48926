/*
 * Holds app-wide settings (server URLs, app version, language, device details) in one lazily built
 * instance, and turns them into the user-agent string and the shared JSON-RPC client. create()
 * builds the instance from values the caller passes and writes them to the "ZalraNo_Lingdi" shared
 * preferences. If nothing was created yet, getInstance() builds it by reading those same keys
 * back. Whichever of the two runs first fixes the instance for the life of the process, and both
 * constructors start the TaskQueue singleton.
 */
package com.zalrano.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalrano.cache.SettingsStore;
import com.zalrano.net.rpc.ZalranoJsonClient;
import com.zalrano.util.Program;
import com.zalrano.util.TaskQueue;

import java.io.Serializable;

/**
 * Reads and stores the application config.
 */
public final class AppConfig implements Serializable
{

	/**
	 * Built on the first getRpcClient() call and reused after that, so it keeps the URLs and user
	 * agent of that moment.
	 */
	private ZalranoJsonClient rpcClient;

	private int statusBarHeight = 0;
	
	/**
	 * Read from and written back under the "upgrade" preference key; neither constructor gives it
	 * a new value.
	 */
	private int upgradeFlag = 0;

	private SettingsStore prefs;

	private String version = "";

	private String lang = "";

	private String jsonServerUrl;

	private String imageServerUrl;

	private String customerId;

	private String variant;

	private String deviceManufacturer;

	private String deviceModel;

	private String deviceType;

	private String osVersion;

	private String platVersion;

	private String gid;

	/**
	 * Set by the first create() or getInstance() call and never replaced afterwards.
	 */
	private static AppConfig instance;

	/**
	 * Result of the last markFreshIfNull() call, as read back by isFreshInstance().
	 */
	private static boolean freshInstance = false;

	public final int getStatusBarHeight()
	{
		return statusBarHeight;
	}


	public final String getLang()
	{
		return lang;
	}

	/**
	 * Restores each field from the "main_*", "statusbarheight" and "upgrade" keys that the other
	 * constructor saves, so it only yields real values once create() has stored them, in this run
	 * or an earlier one.
	 */
	private AppConfig()
	{
		prefs = SettingsStore.getInstance(Program.getAppContext().getSharedPreferences("ZalraNo_Lingdi", Context.MODE_PRIVATE));
		if (prefs != null)
		{
			jsonServerUrl = prefs.getString("main_jsonServerUrl");
			imageServerUrl = prefs.getString("main_imageServerUrl");
			version = prefs.getString("main_version");
			lang = prefs.getString("main_lang");
			customerId = prefs.getString("main_customerId");
			variant = prefs.getString("main_variant");
			deviceManufacturer = prefs.getString("main_deviceManufacturer");
			deviceModel = prefs.getString("main_deviceModel");
			deviceType = prefs.getString("main_deviceType");
			osVersion = prefs.getString("main_osVersion");
			platVersion = prefs.getString("main_platVersion");
			gid = prefs.getString("main_gid");
			statusBarHeight = prefs.getInt("statusbarheight");
			upgradeFlag = prefs.getInt("upgrade");
		}
		TaskQueue.getInstance().start();
	}

	private AppConfig(SharedPreferences appPrefs, String appVersion, String appLang,
			String deviceManufacturer, String deviceModel, String deviceType,
			String osVersion, String platVersion, String gid)
	{
		prefs = SettingsStore.getInstance(appPrefs);
		
		// The setting "zalrano.server" (a system property) points the app at another server.
		this.jsonServerUrl = System.getProperty("zalrano.server", "http://m.server.example/2012/index.php");
		this.imageServerUrl = this.jsonServerUrl;
		
		version = appVersion;
		lang = appLang;
		this.deviceManufacturer = deviceManufacturer;
		this.deviceModel = deviceModel;
		this.deviceType = deviceType;
		this.osVersion = osVersion;
		this.platVersion = platVersion;
		this.gid = gid;
		this.upgradeFlag = prefs.getInt("upgrade");

		// Variant and customer id are fixed values here, not taken from the arguments.
		variant = "cic_cots";
		// 客户编号
		customerId = "AMP_03";

		// Persists each field so that a later getInstance() without create() can rebuild this
		// state; statusBarHeight is written as 0 because this constructor never sets it.
		if (prefs != null)
		{
			prefs.saveValue("main_jsonServerUrl", jsonServerUrl);
			prefs.saveValue("main_imageServerUrl", imageServerUrl);
			prefs.saveValue("main_version", version);
			prefs.saveValue("main_lang", lang);
			prefs.saveValue("main_customerId", customerId);
			prefs.saveValue("main_variant", variant);
			prefs.saveValue("main_deviceManufacturer", this.deviceManufacturer);
			prefs.saveValue("main_deviceModel", this.deviceModel);
			prefs.saveValue("main_deviceType", this.deviceType);
			prefs.saveValue("main_osVersion", this.osVersion);
			prefs.saveValue("main_platVersion", this.platVersion);
			prefs.saveValue("main_gid", this.gid);
			prefs.saveValue("statusbarheight", statusBarHeight);
			prefs.saveValue("upgrade", upgradeFlag);
		}

		TaskQueue.getInstance().start();
	}

	/**
	 * 创建配置实例对象
	 */
	public final static AppConfig create(SharedPreferences appPrefs, String version, String lang,
			String deviceManufacturer, String deviceModel, String deviceType,
			String osVersion, String platVersion, String gid)
	{
		// Only the first call builds the instance; later calls ignore their arguments and return
		// the existing one, including one already made by getInstance().
		if (instance == null)
		{
			instance = new AppConfig(appPrefs, version, lang, deviceManufacturer, deviceModel,
					deviceType, osVersion, platVersion, gid);
		}
		return instance;
	}

	/**
	 * 取得应用实例
	 * @return		配置对象
	 */
	public final static AppConfig getInstance()
	{
		if (instance == null)
		{
			instance = new AppConfig();
		}
		return instance;
	}

	/**
	 * Records in freshInstance whether no instance exists yet and returns the same answer; it must
	 * run before getInstance() or create(), since either one fills the instance.
	 */
	public final static boolean markFreshIfNull()
	{
		freshInstance = (instance == null);
		return (instance == null);
	}

	public final static boolean isFreshInstance()
	{
		return freshInstance;
	}

	public final String getVersion()
	{
		return this.version;
	}

	/**
	 * 取得一个HTTP客户端链接
	 */
	public final ZalranoJsonClient getRpcClient()
	{
		if (rpcClient == null)
		{
			// The client gets both server URLs, the user agent from buildUserAgent() and the
			// shared RpcClientLogger.
			ZalranoJsonClient cilent = new ZalranoJsonClient(this.jsonServerUrl, this.imageServerUrl,
					this.buildUserAgent(), RpcClientLogger.getInstance());
			rpcClient = cilent;
		}
		return rpcClient;
	}

	/**
	 * 创建一个new UserAgent对象
	 */
	public final String buildUserAgent()
	{
		// Builds "ANDROID_HY/<version> (key=value,...)" and adds each device, GID and language
		// pair only when its value is non-empty; for example version "2.1", osVersion "4.0", lang
		// "zh" and the rest empty give "ANDROID_HY/2.1
		// (customerid=AMP_03,variant=cic_cots,osver=4.0,Accept-Language=zh)".
		StringBuffer buffer = new StringBuffer(128);
		buffer.append("ANDROID_HY/");
		buffer.append(version);
		buffer.append(" (");
		buffer.append("customerid=").append("AMP_03");
		buffer.append(",");
		buffer.append("variant=").append("cic_cots");
		buffer.append(",");

		if (osVersion.length() > 0)
		{
			buffer.append("osver=").append(osVersion);
			buffer.append(",");
		}
		if (platVersion.length() > 0)
		{
			buffer.append("platver=").append(platVersion);
			buffer.append(",");
		}
		if (deviceManufacturer.length() > 0)
		{
			buffer.append("man=").append(deviceManufacturer);
			buffer.append(",");
		}
		if (deviceModel.length() > 0)
		{
			buffer.append("mod=").append(deviceModel);
			buffer.append(",");
		}
		if (deviceType.length() > 0)
		{
			buffer.append("devicetype=").append(deviceType);
			buffer.append(",");
		}
		if (gid.length() > 0)
		{
			buffer.append("GID=").append(gid);
			buffer.append(",");
		}
		if (lang.length() > 0)
		{
			buffer.append("Accept-Language=").append(lang);
			buffer.append(",");
		}
		// Every appended pair ends with a comma and the variant pair is always written, so this
		// drops that trailing comma before the closing parenthesis.
		if (buffer.length() > 0)
		{
			buffer.setLength(buffer.length() - 1);
		}
		buffer.append(")");
		return buffer.toString();
	}

}
