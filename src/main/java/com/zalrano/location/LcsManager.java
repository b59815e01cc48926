/*
 * Chooses the best location among several providers and publishes it to Observers. loadConfig
 * applies a JSON provider list to the LcsProviderType entries, starts a provider for each enabled
 * type and registers a cell-change receiver. Every provider then reports through onLocation, which
 * keeps the most accurate or a fresher source as currentProvider and notifies observers with
 * getLocation's result. start and stop are reference-counted around this setup and also control
 * LookupCellidService, while stopAll tears everything down at once.
 */
package com.zalrano.location;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.zalrano.cache.GeoPoint2;
import com.zalrano.account.LoginModel;
import com.zalrano.util.Logger;
import com.zalrano.util.Program;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Observable;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * manager the lcs provider.
 */
public final class LcsManager extends Observable implements LocationListener2 {
	private static LcsManager instance;
	private static Context appContext;

	private final String tag = "LCSMANAGER";
	/**
	 * Running providers keyed by their LcsProviderType; only startProviders fills it, and the
	 * Zalrano provider is kept in its own field instead of here.
	 */
	public static HashMap providers = new HashMap();
	private LcsProviderType[] providerTypes;

	// the location with the best accuracy is current location
	private LocationProvider currentProvider;

	// current zalrano location provider
	private ZalranoLocationProvider zalranoProvider = null;

	private CellIdChangeReceiver cellIdReceiver;

	/**
	 * Creating the instance resets the start count and captures the application context later used
	 * for the receiver and the service.
	 */
	public static LcsManager getInstance() {
		if (instance == null) {
			LcsManager.refCount = 0;
			appContext = Program.getInstance().getApplicationContext();
			instance = new LcsManager();
		}
		return instance;
	}

	/**
	 * Applies one JSON entry to the first type whose name matches the entry's name ignoring case;
	 * fields missing from the entry come back from optInt as 0, leaving the type disabled with
	 * priority and timeout 0.
	 */
	private void applyProviderConfig(JSONObject provider) {

		if (provider != null) {
			String name = provider.optString("name");
			int size = providerTypes.length;
			for (int i = 0; i < size; i++) {
				LcsProviderType p = providerTypes[i];
				if (p.name().compareToIgnoreCase(name) == 0) {
					p.setEnabled(provider.optInt("enable") == 1);
					p.setPriority(provider.optInt("priority"));
					p.setTimeout(provider.optInt("timeout"));

					// 解析 boundary 配置信息
					String boundary = provider.optString("invalidrange");

					// A non-empty invalidrange force-enables the type, so an entry with enable 0
					// but an invalidrange still ends up enabled.
					if (boundary != null && boundary.length() > 0) {
						p.setEnabled(true);
						p.setInvalidRange(boundary);
						Log.i(tag, "set  provider invalidrange =" + boundary);
					}

					if (p.name().equals("baidu")) {
						Log.w(tag, "baidu provider's init coorttype = "
								+ coordType);

						String coortype = provider.optString("coortype");
						if (coortype != null && coortype.length() > 0) {
							coordType = coortype;
						}

						Log.w(tag, "baidu provider's  coorttype = " + coordType);
					}
					Log.i(tag, "set  provider name =" + name + " , enable ="
							+ p.isEnabled() + ", level = " + p.getPriority() + ", timeout = "
							+ p.getTimeout() + "invalidrange=" + p.getInvalidRange());

					break;
				}
			}
		}
	}

	private LcsManager() {
		providerTypes = LcsProviderType.getTypes();
	}

	/**
	 * Starts an asynchronous GoogleLocationTask with the cell broadcast extras; nothing happens if
	 * Google is disabled or absent from providers, as it is until startProviders has run.
	 */
	public static void requestGoogle(Bundle bundle) {
		Log.i("LCSMANAGER", "ready request google lcs  ");
		LocationProvider google = (LocationProvider) LcsManager.providers
				.get(LcsProviderType.google);
		if (google != null && google.getEnabled()) {
			Log.i("LCSMANAGER", "baidu lcs is not null ");
			GoogleLocationProvider googleLcs = (GoogleLocationProvider) google;
			GoogleLocationTask task = new GoogleLocationTask(googleLcs, bundle);
			task.execute();
		} else {
			Log.i("LCSMANAGER", "google lcs is  null ");
		}
	}

	public static void requestWebView() {
		Log.i("LCSMANAGER", "ready request webview lcs  ");
		LocationProvider web = (LocationProvider) LcsManager.providers
				.get(LcsProviderType.webview);
		if (web != null && web.getEnabled()) {
			Log.i("LCSMANAGER", "web view lcs is not null ");
			WebLocationProvider baiduLocationProvider = (WebLocationProvider) web;
			baiduLocationProvider.start2();
		} else {
			Log.i("LCSMANAGER", "web view lcs is  null ");
		}
	}

	public static void requestBaidu() {

		Log.i("LCSMANAGER", "ready request baidu lcs  ");
		LocationProvider baidu = (LocationProvider) LcsManager.providers
				.get(LcsProviderType.baidu);
		if (baidu != null && baidu.getEnabled()) {
			Log.i("LCSMANAGER", "baidu lcs is not null ");
			BaiduLocationProvider baiduLocationProvider = (BaiduLocationProvider) baidu;
			baiduLocationProvider.start2();
		} else {
			Log.i("LCSMANAGER", "baidu lcs is  null ");
		}
	}

	/**
	 * Forwards the cell extras to the Zalrano RPC lookup; zalranoProvider stays null until
	 * startProviders meets an enabled sina type.
	 */
	public void requestZalrano(Bundle bundle) {
		Log.i(tag, "ready request zalrano lcs  ");
		if (zalranoProvider != null && zalranoProvider.isEnabled()) {
			zalranoProvider.request(bundle);
		} else {
			Log.i(tag, "zalrano lcs is  null ");
		}
	}

	/**
	 * Rebuilds providers from the current type settings: each enabled type gets its singleton
	 * provider, configured from the type and started, while disabled types are left out, so their
	 * request methods find nothing.
	 */
	private void startProviders() {
		LocationProvider p = null;
		LcsManager.providers.clear();
		// 遍历lcs 服务，对每一个lcs服务进行 实例化和配置设置
		for (int i = 0; i < providerTypes.length; i++) {
			LcsProviderType type = providerTypes[i];
			if (type.isEnabled()) {
				p = null;
				Log.w(tag,
						"lcs privider :" + type.getClass().getSimpleName()
								+ " is enable");
				switch (type) {
				// The sina type drives the Zalrano provider, which is configured here but leaves p
				// null, so it is never added to providers.
				case sina:
					Log.w(tag, "run zalrano LCS ");
					this.zalranoProvider = ZalranoLocationProvider
							.getInstance();
					this.zalranoProvider
							.setListener(new ZalranoLocationListener(this));
					zalranoProvider.setPriority(type.priority);
					zalranoProvider.setEnabled(type.enabled);
					zalranoProvider.setTimeout(type.getTimeout());
					
					break;

				case baidu:
					p = BaiduLocationProvider.getInstance(appContext);
					break;
				case webview:
					p = WebLocationProvider.getInstance(appContext);
					break;
				case google:
					p = GoogleLocationProvider.getInstance();
					break;
				case gps:
					p = SystemGpsProvider.getInstance(appContext);
					break;
				case android_net:
					/*
					 * We're using the built in service of the platform.
					 */
					p = SystemNetworkProvider.getInstance(appContext);
					break;
				default:
					break;
				}
				if (p != null) {
					if (p instanceof BaiduLocationProvider) {
						((BaiduLocationProvider) p).setCoordType(coordType);
						Log.w(tag, "set baidu provider coortype =" + coordType);
					}

					p.setPrecision(type.priority);
					p.setEnabled(type.enabled);
					// The listener is static on LocationProvider, so every provider reports to
					// this manager whichever one sets it.
					LocationProvider.setListener(this);
					p.setIntervalSeconds(type.getTimeout());
					p.setBoundary(type.getInvalidRange());

					
					p.start2();

					LcsManager.providers.put(type, p);
					Log.i("LCSMANAGER", "run  provider name =" + p.toString());

				}
			} else {
				Log.w(tag, "lcs privider :" + type.getClass().getSimpleName()
						+ " is disable");
			}
		}

	}

	// 当 lcs 发生变化时，通过简单的比较算法，修改当前的 最优的lcs ，通知监听器，lcs发生变化
	@Override
	public void onLocation(LocationProvider location) {
		Log.i(tag, "on new locatino arrived  "
				+ location.getClass().getName() + " ,lat = "
				+ location.getLocation().getLatitude() + ",lon="
				+ location.getLocation().getLongitude() + ",accuracy="
				+ location.getLocation().getAccuracy());
		Log.i(tag, "on new locatino arrived ,"
				+ location.getClass().getName()
				+ " is valid latlon =   " + location.hasNewLocation()
				+ ",range = " + location.getBoundary());

		// Reports without a new position are ignored, so they can neither become current nor
		// trigger a notification.
		if (location != null && !location.hasNewLocation()) {
			Log.i(tag, "on new locatino arrived ,is  invalid location   "
					+ location.getClass().getName() + " return and donot dispose it ");
			return;
		}

		// 得到最优Lcs ， 通知监听器；
		if (currentProvider != null) {
			if (currentProvider == location) {
				Log.i(tag, "current LCS is the same ");
			} else {
				// 当前lcs 的精度比参考newlocation高，或者lcs延迟，就更换lcs
				if (currentProvider.getLocation().getAccuracy() > location
						.getLocation().getAccuracy() || currentProvider
								.isStale()) {
					// Smaller accuracy values win: with current 500 and new 50 the new provider
					// takes over, while current 50 and new 500 only switch if the current provider
					// is stale.
					Log.i(tag, "replace the Current LCS="
							+ currentProvider.getClass().getName()
							+ "  with new LCS  ="
							+ location.getClass().getName());
					Log.i(tag, "replace the Current LCS accuracy "
							+ currentProvider.getLocation().getAccuracy()
							+ "  with new LCS accuracy"
							+ location.getLocation().getAccuracy());
					currentProvider = location;
				}
			}
		} else {
			Log.i(tag, "current LCS is initiliazed");
			currentProvider = location;
		}

		// Observers get getLocation's result rather than the reporting provider's fix, so a better
		// Zalrano sample may be sent instead; setChanged is required or notifyObservers does
		// nothing.
		GeoPoint2 lcs = this.getLocation();
		if (lcs != null) {
			this.setChanged();
			this.notifyObservers(lcs);
		}
	}

	private String coordType = "wgs84";

	private boolean serviceStarted=false;

	/**
	 * Applies the JSON array of provider entries, then starts providers and registers the
	 * cell-change receiver. A null or unparsable string still starts providers with whatever
	 * settings the types already hold, and non-object entries are skipped.
	 */
	public void loadConfig(String provider_) {

		if (provider_ != null) {
			try {
				JSONArray jarray = new JSONArray(provider_);
				for (int i = 0; i < jarray.length(); i++) {
					JSONObject child = jarray.optJSONObject(i);
					if (child != null) {
						applyProviderConfig(child);
					}
				}
			} catch (JSONException e) {
				Logger.info(tag, e.toString());
			} catch (Exception e) {
				Logger.info(tag, e.toString());
			} catch (Error e) {
				Logger.error(tag, e.toString());
			}

		}

		// 启动 lcs provider
		startProviders();

		// 注册 CellId change 广播接收器
		if (cellIdReceiver != null) {
			try {
				// Unregistering the previous receiver first keeps a repeated loadConfig from
				// leaving two receivers, which would run every lookup twice per broadcast.
				appContext.unregisterReceiver(cellIdReceiver);
			} catch (Exception e) {
				Logger.info(tag, e.getMessage());
			}
		}
		cellIdReceiver = new CellIdChangeReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.zalrano.lcs.cellidchange");
		appContext.registerReceiver(cellIdReceiver, intentFilter);
	}

	/**
	 * Returns copy() of the best sample: with a current provider, the Zalrano sample wins only
	 * when enabled, valid, not stale and strictly more accurate, e.g. 80 against 100; with no
	 * current provider any valid Zalrano sample is used without a staleness check; otherwise null.
	 */
	public GeoPoint2 getLocation() {
		GeoPoint2 newLocation = null;
		if (currentProvider != null) {
			if (zalranoProvider != null && zalranoProvider.isEnabled()
					&& zalranoProvider.getSample() != null
					&& zalranoProvider.getSample().isValid()
					&& !zalranoProvider.isStale()
					&& zalranoProvider.getSample().getAccuracy() < currentProvider
							.getLocation().getAccuracy()) {
				newLocation = zalranoProvider.getSample().copy();
			} else {
				newLocation = currentProvider.getLocation().copy();
			}
		} else if (zalranoProvider != null && zalranoProvider.isEnabled()
				&& zalranoProvider.getSample() != null
				&& zalranoProvider.getSample().isValid()) {
			newLocation = zalranoProvider.getSample().copy();
		}

		return newLocation;
	}

	/**
	 * Number of start calls not yet matched by stop; zero means providers and the service are off.
	 */
	private static int refCount = 0;

	/**
	 * Stops everything whatever the count: Baidu providers are released, the rest stopped, and the
	 * service and receiver shut down. providers is not cleared, so a later start reuses these
	 * entries instead of reloading configuration.
	 */
	public void stopAll() {
		LcsManager.refCount = 0;
		Set entrySet = LcsManager.providers.entrySet();
		for (Iterator it = entrySet.iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			Object s1 = entry.getKey();
			LocationProvider p = (LocationProvider) entry.getValue();
			if (p != null) {
				if (p instanceof BaiduLocationProvider) {
					p.release();
				}else {
					p.stop();
				}
			}
		}

		if (zalranoProvider != null) {
			ZalranoLocationProvider.reset();
		}

		// 停止service服务。
		stopService2();

		// 注销 CellidReciver ,
		if (cellIdReceiver != null && appContext != null) {
			try {
				appContext.unregisterReceiver(cellIdReceiver);
			} catch (Exception e) {
				Logger.info(tag, e.getMessage());
			}
		}
	}

	private void stopService2() {
		if (this.serviceStarted) {
			

			// 停止service 服务
			Intent updateIntent = new Intent(LcsManager.appContext,
					LookupCellidService.class);
			LcsManager.appContext.stopService(updateIntent);
			Log.i(this.getClass().getSimpleName(), "stopService()");
			
			this.serviceStarted=false;
		} else {
			Log.i(this.getClass().getSimpleName(), "Service() not started");
		}
	}

	/**
	 * The first start after a full stop does the work: it loads configuration from the login model
	 * if no providers exist, calls start2 on every registered provider and launches
	 * LookupCellidService once; later calls only raise the count.
	 */
	public void start() {

		Log.i(tag, "  start lcsmanger  referenc count= " + LcsManager.refCount);
		if (LcsManager.refCount == 0) {
			Log.i(tag, "  lcsmansger is first started ");
			if (providers.size() == 0) {
				Log.i(tag, "  restart lcs provider ");
				LoginModel loginModel = LoginModel.getInstance();
				loadConfig(loginModel != null ? loginModel
						.getLocationProvidersInfo() : null);
			}

			Set entrySet = LcsManager.providers.entrySet();
			for (Iterator it = entrySet.iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				Object s1 = entry.getKey();
				LocationProvider p = (LocationProvider) entry.getValue();
				p.start2();
			}
			
			//启动service 服务
			if(serviceStarted){
				Log.w(getClass().getSimpleName(),"Service() had been started");
			}else{
				Intent updateIntent = new Intent(appContext,LookupCellidService.class);
				appContext.startService(updateIntent);
				Log.w(getClass().getSimpleName(),"startService()");
				serviceStarted=true;
			}
			
		} else {
			Log.i(tag, "  lcsmansger has been started before ");
		}

		LcsManager.refCount++;
		Log.i(tag, "  lcsmansger reference count " + LcsManager.refCount);
	}

	/**
	 * Shuts providers and the service down once the count reaches zero, e.g. start, start, stop
	 * leaves 1 and keeps running, and a second stop shuts down. Clamping back to 0 keeps an extra
	 * stop from pushing the count negative; the cell-change receiver stays registered.
	 */
	public void stop() {
		if (--LcsManager.refCount <= 0) {
			Log.i(tag, "  stop lcsmanger  referenc count= " + LcsManager.refCount);
			Set entrySet = LcsManager.providers.entrySet();
			for (Iterator it = entrySet.iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				Object s1 = entry.getKey();
				LocationProvider p = (LocationProvider) entry.getValue();
				if (p != null) {
					p.stop();
				}

			}

			if (zalranoProvider != null) {
				ZalranoLocationProvider.reset();
			}

			// 停止服务
			stopService2();

			LcsManager.refCount = 0;
		} else {
			Log.i(tag, " can not stop lcsmanger  referenc count= " + LcsManager.refCount);
		}
	}

}
